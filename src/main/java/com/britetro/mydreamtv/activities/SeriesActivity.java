/*
 * Shows a TV-style series browser in which a category list feeds a four-column grid, with a search
 * box, a ticking clock and a password gate on adult categories. onCreate binds the views, starts a
 * background clock thread and builds the view models, adapters and search listener. When the
 * categories arrive, the activity selects position 1 and runs the same handler the list uses. That
 * handler either loads the category's series or routes through a create-or-enter password dialog
 * backed by Prefs key "user_password". Every load path ends in a LiveData observer that pushes a
 * list into seriesAdapter, and key events add shortcuts for search, all series and returning focus
 * to the categories.
 */
package com.britetro.mydreamtv.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.CategoryAdapter;
import com.britetro.mydreamtv.adapter.SeriesAdapter;
import com.britetro.mydreamtv.database.series.SeriesViewModel;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Series;
import com.britetro.mydreamtv.utils.Prefs;

import dagger.android.AndroidInjection;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity implements SeriesAdapter.SeriesClickListener, so the grid adapter built in
 * setupSeriesGrid reports poster clicks back through onItemClick.
 */
public class SeriesActivity extends BaseActivity implements SeriesAdapter.SeriesClickListener {

    @BindView(R.id.search_button_control)
    ConstraintLayout tvSearch;
    @BindView(R.id.screenTitle)
    TextView screenTitle;
    @BindView(R.id.time_tv)
    TextView timeNow;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    @BindView(R.id.rv_movies)
    VerticalGridView mSeriesRV;
    @BindView(R.id.date_tv)
    TextView dateNow;
    @BindView(R.id.search_view)
    SearchView searchView;
    @Inject
    MapViewModelFactory viewModelFactory;
    /**
     * Sizes the grid in setupSeriesGrid and also drives the first-column test, so changing it
     * keeps navigation and layout in step.
     */
    int columnCount = 4;
    private SeriesViewModel seriesViewModel;
    private SeriesAdapter seriesAdapter;
    private com.britetro.mydreamtv.database.category.CategoryViewModel categoryViewModel;
    private CategoryAdapter categoryAdapter;
    /**
     * Last category whose series were actually requested; search falls back to it when the query
     * is cleared, and it stays null until some category passes any password gate.
     */
    private Category selectedCategory;
    /**
     * Assigned in startClockThread, which onCreate calls before anything else that could fail, and
     * interrupted in onDestroy.
     */
    private Thread clockThread;

    /**
     * Asks for the stored password before an adult category's series are shown; only a matching
     * entry sets selectedCategory and loads the category, and the dialog closes on either outcome,
     * so a wrong entry needs a fresh selection to retry.
     */
    private void showPasswordDialog(final Category category) {
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SeriesActivity.this);
        final View v = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText Password = (EditText) v.findViewById(R.id.password);
        // Focus alone does not raise the soft keyboard here; it appears only when the field is
        // clicked, through showKeyboard.
        Password.setShowSoftInputOnFocus(false);
        Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        Button enter_password = (Button) v.findViewById(R.id.enter_password);
        builder.setView(v);
        final android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The keyboard stays hidden when the dialog opens, matching the click-to-type behaviour of
        // the field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passTxt = Password.getText().toString();
                String userPass = Prefs.getString("user_password");
                // An empty entry and any mismatch with the saved value both count as wrong.
                if (passTxt.isEmpty() || !passTxt.equals(userPass)) {
                    showToast("Wrong Password");
                } else {
                    selectedCategory = category;
                    loadSeriesByCategory(category.getCategoryId());
                }
                dialog.dismiss();
            }
        });
    }

    // True when the selected series is in the first column of the grid.
    private boolean isFirstColumnSelected() {
        // With columnCount 4, selected positions 0, 4 and 8 give remainder 0 and count as first
        // column, while position 5 gives 1 and does not.
        return (mSeriesRV.getSelectedPosition() % (columnCount) == 0 ||
                mSeriesRV.getSelectedPosition() == 0);
    }

    /**
     * Order matters: both view models must exist before the search listener and loadCategories use
     * them, and setupSeriesGrid must create seriesAdapter before any observer pushes a list into
     * it.
     */
    private void setupViews() {
        setScreenTitle(getResources().getString(R.string.series));
        seriesViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(SeriesViewModel.class);
        categoryViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(com.britetro.mydreamtv.database.category.CategoryViewModel.class);

        categoryAdapter = new CategoryAdapter(this);
        packagesRV.setAdapter(categoryAdapter);
        setupSeriesGrid();
        setupSearchView();

        loadCategories();

    }

    /**
     * Restyles the inner text field and icons of the SearchView, found by the support library's
     * own ids, then expands it with setIconified(false) and clears focus so it does not grab focus
     * on start.
     */
    private void setupSearchView() {
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.colorPrimary));
        editText.setHintTextColor(getResources().getColor(R.color.grey_light));
        editText.setOnClickListener((View v) -> showKeyboard(v));
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty submit searches; the observer is bound to this activity's lifecycle,
                // and results replace the grid without scrolling back to the top.
                if (!query.isEmpty()) {
                    seriesViewModel.searchSeries(query);
                    seriesViewModel.getSearchResults().observe(SeriesActivity.this, new androidx.lifecycle.Observer<List<Series>>() {
                        @Override
                        public void onChanged(List<Series> seriesList) {
                            seriesAdapter.setSeries(seriesList);
                        }
                    });

                } else if (selectedCategory != null) {
                    loadSeriesByCategory(selectedCategory.getCategoryId());
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // SearchView submits no empty query, so clearing the text is seen here.
                if (newText.isEmpty() && selectedCategory != null) {
                    loadSeriesByCategory(selectedCategory.getCategoryId());
                }
                return false;
            }
        });


    }

    /**
     * A zero-length stored password means none has been created yet, which makes an adult category
     * open the create dialog rather than the entry dialog.
     */
    private boolean isPasswordEmpty() {
        String password = Prefs.getString("user_password");
        return password.length() == 0;
    }

    /**
     * The id "-1", sent by showAllSeries, loads every series; any other id is handed to
     * setCategoryId and the category list is observed, and both observers scroll the grid back to
     * position 0.
     */
    private void loadSeriesByCategory(String categoryId) {
        if (categoryId.equals("-1")) {
            // Any exception while starting the all-series load is swallowed, and the grid keeps
            // whatever it showed before.
            try {
                seriesViewModel.loadAllSeries();
                seriesViewModel.getAllSeries().observe(this, new androidx.lifecycle.Observer<List<Series>>() {
                    @Override
                    public void onChanged(List<Series> seriesList) {
                        seriesAdapter.setSeries(seriesList);
                        mSeriesRV.scrollToPosition(0);
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            seriesViewModel.setCategoryId(categoryId);
            seriesViewModel.getCategorySeries().observe(this, new androidx.lifecycle.Observer<List<Series>>() {
                @Override
                public void onChanged(List<Series> seriesList) {
                    seriesAdapter.setSeries(seriesList);
                    mSeriesRV.scrollToPosition(0);
                }
            });
        }
    }

    private void loadCategories() {
        // The show_adults preference goes to fetchByType together with the series category type
        // value, and the view model decides the resulting list.
        boolean isAdult = Prefs.getBoolean("show_adults");

        categoryViewModel.fetchByType(Category.CategoryType.TYPE_SERIES.getValue(), isAdult);
        categoryViewModel.getCategories().observe(this, new androidx.lifecycle.Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                // A null list is skipped, so the adapter keeps its previous categories.
                if (categories != null) {
                    onCategoriesLoaded(categories);
                }
            }
        });

    }

    private void showSearchButton() {
        tvSearch.setVisibility(View.VISIBLE);
    }

    private void setScreenTitle(String title) {
        screenTitle.setText(title);
    }

    /**
     * Validates in a fixed order: empty fields, then length under 4, then mismatch. For example,
     * "12" and "12" gets the length message, "1234" and "1243" gets the must-be-same message, and
     * only "1234" twice saves and dismisses. Failures keep the dialog open, and a successful save
     * does not load the category, so it must be selected again.
     */
    public void showCreatePasswordDialog() {

        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SeriesActivity.this);
        final View v = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView dialogTitle = (TextView) v.findViewById(R.id.dialog_title);
        dialogTitle.setText(getResources().getString(R.string.create_pass));
        final EditText Password = (EditText) v.findViewById(R.id.password);
        final EditText Confirm = (EditText) v.findViewById(R.id.confirm_password);
        Password.setShowSoftInputOnFocus(false);
        Confirm.setShowSoftInputOnFocus(false);
        Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        Button save_password = (Button) v.findViewById(R.id.save_password);
        builder.setView(v);
        final android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // The first field takes focus after show(), so input starts in the password field rather
        // than in the confirmation field.
        Password.requestFocus();
        save_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passTxt = Password.getText().toString(), confirmTxt = Confirm.getText().toString();
                if (passTxt.isEmpty() || confirmTxt.isEmpty()) {
                    showToast(getString(R.string.pass_not_empty));
                } else if (passTxt.length() < 4 || confirmTxt.length() < 4) {
                    showToast(getString(R.string.pass_only_4_digits));
                } else if (!passTxt.equals(confirmTxt)) {
                    showToast(getString(R.string.pass_must_be_same));
                } else {
                    showToast(getString(R.string.password_saved));
                    Prefs.putString("user_password", passTxt);
                    dialog.dismiss();
                }
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onCategoriesLoaded(List<Category> categories) {
        categoryAdapter.setCategories(categories);
        // An empty list skips auto-selection, so the grid keeps its earlier content.
        if (categories.size() > 0) {
            packagesRV.setSelection(1);
            // Position 1 goes through the same password gate as a selection.
            onCategoryItemClick(packagesRV, 1);

        }
    }

    /**
     * The binding class attaches this handler to search_button_control.
     */
    @OnClick
    public void onSearchClicked(View view) {
        toggleSearchView();
    }

    /**
     * The service lookup is null-checked, so a missing input service leaves the keyboard unshown
     * instead of throwing.
     */
    private void showKeyboard(View v) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Runs on the UI thread once per second via the clock thread; the first update comes only
     * after that thread's first one-second sleep, so the time and date fields keep their layout
     * text until then.
     */
    private void updateClock() {
        Date now = Calendar.getInstance().getTime();
        timeNow.setText(DateFormat.format("kk:mm", now));
        dateNow.setText(DateFormat.format("dd/MM/yyyy", now));
    }

    /**
     * Opens the details screen with the series id as a string extra "id", using a shared-element
     * transition from the clicked cell's iv_poster view under the transition_poster name.
     */
    @Override
    public void onItemClick(View view, int position) {
        Series series = seriesAdapter.getSeries(position);
        Intent intent = new Intent(SeriesActivity.this, SeriesDetailsActivity.class);
        intent.putExtra("id", series.getSeriesId().toString());

        Bundle bundle = ActivityOptions
                .makeSceneTransitionAnimation(this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster))
                .toBundle();
        startActivity(intent, bundle);

    }

    public void setupSeriesGrid() {
        // The activity is passed twice, as context and as the click listener.
        seriesAdapter = new SeriesAdapter(this, this);
        mSeriesRV.setAdapter(seriesAdapter);
        mSeriesRV.setNumColumns(columnCount);
        mSeriesRV.setHasFixedSize(true);
    }

    /**
     * Acts only on ACTION_DOWN. The yellow key and the 1 key are consumed, while D-pad left in the
     * first column moves focus to the category list and still passes the event on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        final int action = event.getAction();


        if (action == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_PROG_YELLOW == event.getKeyCode()) {
                toggleSearchView();
                return true;
            }
            if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                showAllSeries();
                return true;
            }
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && isFirstColumnSelected()) {
                packagesRV.requestFocus();
            }


        }

        return super.dispatchKeyEvent(event);
    }

    public void toggleSearchView() {
        // Hiding uses GONE so the box takes no space; showing requests focus so typing can start
        // at once.
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.VISIBLE);
            searchView.requestFocus();
        }

    }

    public void showAllSeries() {
        // Uses the same "-1" marker that loadSeriesByCategory treats as all series;
        // selectedCategory is not changed.
        loadSeriesByCategory("-1");
    }

    public void startClockThread() {
        // The interrupt from onDestroy ends the loop.
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // An interrupt during the sleep throws out of the loop into the empty
                        // catch, which ends the thread; the isInterrupted check covers an
                        // interrupt that arrives between sleeps.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateClock();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        clockThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clockThread is non-null here because onCreate starts it before setupViews.
        clockThread.interrupt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        // Injection fills viewModelFactory, which setupViews needs, so it must come before that
        // call.
        AndroidInjection.inject(this);

        // Binding must precede every call below, since they all touch bound fields.
        ButterKnife.bind(this);
        showSearchButton();
        startClockThread();
        setupViews();


    }

    @OnItemSelected
    public void onCategoryItemClick(AdapterView<?> parent, int position) {
        // selectedCategory changes only when the category loads.
        Category category = categoryAdapter.getCategory(position);
        if (LiveActivity.isAdultCategory((category.getCategoryName()))) {
            if (!isPasswordEmpty()) {
                showPasswordDialog(category);
            } else {
                showCreatePasswordDialog();
            }
        } else {
            selectedCategory = category;
            loadSeriesByCategory(selectedCategory.getCategoryId());
        }

    }
}
