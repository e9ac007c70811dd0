/*
 * Shows a TV-style movie screen: a category list beside a four-column movie grid, with a clock and
 * a search field that can be shown or hidden. After injection and view binding, setupViews creates
 * both view models and fetches movie categories, using a stored adult flag. The first non-null
 * category list selects position 1, and every category selection runs through onCategoryItemClick.
 * That method either loads the category's movies into the grid or, for adult categories, first
 * asks for or creates a stored password. currentCategory is the shared state that lets an emptied
 * search restore the grid, and a background thread updates the clock until onDestroy interrupts
 * it.
 */
package com.britetro.mydreamtv.activities;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.CategoryAdapter;
import com.britetro.mydreamtv.adapter.MovieAdapter;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.movies.MovieViewModel;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.utils.Prefs;

import dagger.android.AndroidInjection;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MoviesActivity extends BaseActivity implements MovieAdapter.MovieClickListener {
    @BindView(R.id.rv_movies)
    VerticalGridView mMoviesRV;
    @BindView(R.id.search_button_control)
    ConstraintLayout tvSearch;
    @BindView(R.id.screenTitle)
    TextView screenTitle;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    /**
     * Set by AndroidInjection.inject in onCreate and used for both view model lookups in
     * setupViews.
     */
    @Inject
    MapViewModelFactory viewModelFactory;
    private MovieAdapter movieAdapter;
    private MovieViewModel moviesViewModel;
    private CategoryViewModel categoryViewModel;
    @BindView(R.id.time_tv)
    TextView timeNow;
    @BindView(R.id.date_tv)
    TextView dateNow;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Serves as both the grid's column count and the divisor in isFirstColumnSelected, so the two
     * stay consistent.
     */
    int columnCount = 4;
    private CategoryAdapter categoryAdapter;
    /**
     * The last category whose movies were loaded; it stays null until a non-adult category is
     * selected or a password is accepted, and search uses it to restore the grid.
     */
    private Category currentCategory;
    /**
     * Started in startClockThread and interrupted in onDestroy.
     */
    private Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        // Injection must run before setupViews, which reads viewModelFactory. Binding must run
        // before any method below touches a bound view.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        // Makes the search button control visible; the search field itself is shown or hidden
        // separately by toggleSearch.
        showSearchBox();
        startClockThread();
        setupViews();
    }

    /**
     * Reached through the debounced click listener the binding class puts on the search control.
     */
    @OnClick(R.id.search_button_control)
    public void onSearchClicked(View view) {
        toggleSearch();
    }

    /**
     * Asks for the stored password before an adult category loads. The input field does not open
     * the soft keyboard on focus, and the window mode keeps it hidden when the dialog opens, so
     * the keyboard appears only when the field is clicked.
     */
    private void showPasswordDialog(Category selectedItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText editPassword = dialogView.findViewById(R.id.password);
        editPassword.setShowSoftInputOnFocus(false);
        editPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        Button enterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // The listener is attached after show. The dialog is dismissed on both success and
        // failure, so a wrong entry means selecting the category again to retry. An empty entry is
        // always rejected.
        enterPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = editPassword.getText().toString();
                String password = Prefs.getString("user_password");
                if (!pass.isEmpty() && pass.equals(password)) {
                    // Set before loading so that a later emptied search restores this category.
                    currentCategory = selectedItem;
                    loadCategory(selectedItem.getCategoryId());
                } else {
                    showToast("Wrong Password");
                }
                dialog.dismiss();
            }
        });
    }

    // True when the selected movie sits in the first column of the grid.
    private boolean isFirstColumnSelected() {
        // With columnCount 4, position 8 gives 8 % 4 == 0 and counts as first column; position 6
        // gives 2 and does not.
        return this.mMoviesRV.getSelectedPosition() % columnCount == 0 || this.mMoviesRV.getSelectedPosition() == 0;
    }

    // Sets the title, creates the view models and adapters and loads the categories.
    private void setupViews() {
        setScreenTitle(getResources().getString(R.string.movies));
        // Both view models are scoped to this activity and built through the injected factory.
        this.moviesViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        this.categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        categoryAdapter = new CategoryAdapter(this);
        packagesRV.setAdapter(categoryAdapter);
        // The grid adapter must exist before loadCategories, because the category observer may
        // call loadCategory, which writes into movieAdapter.
        setupMoviesGrid();
        setupSearchView();
        loadCategories();
    }

    // Styles the search field and wires up the search query listener.
    private void setupSearchView() {
        // The SearchView's inner text field is reached through an appcompat internal id, which is
        // why RestrictedApi is suppressed.
        @SuppressLint("RestrictedApi") EditText search = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        search.setTextColor(getResources().getColor(R.color.colorPrimary));
        search.setHintTextColor(getResources().getColor(R.color.grey_light));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });

        ImageView closeBtn = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchBtn = searchView.findViewById(androidx.appcompat.R.id.search_button);
        searchBtn.setImageResource(R.drawable.ic_search_white);
        // Expanding the view shows it as a text box, and clearFocus right after keeps it from
        // taking focus when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A non-empty query starts a search and observes its results into the grid. An
                // empty one reloads currentCategory if there is one. Returning false leaves
                // SearchView's default handling in place.
                if (!s.isEmpty()) {
                    moviesViewModel.searchMovies(s);
                    MoviesActivity.this.moviesViewModel.getSearchResults().observe(MoviesActivity.this, new Observer<List<Movie>>() {
                        public void onChanged(List<Movie> programItemList) {
                            MoviesActivity.this.movieAdapter.setMovies(programItemList);
                        }
                    });
                } else if (currentCategory != null) {
                    loadCategory(currentCategory.getCategoryId());
                }
                return false;
            }

            public boolean onQueryTextChange(String s) {
                // SearchView submits no empty query, so clearing the text is seen here.
                if (s.isEmpty() && currentCategory != null) {
                    loadCategory(currentCategory.getCategoryId());
                }
                return false;
            }
        });
    }

    /**
     * Decides in onCategoryItemClick between the password prompt and the create dialog.
     */
    private boolean isPasswordEmpty() {
        return Prefs.getString("user_password").length() == 0;
    }

    /**
     * Each branch asks the view model to load, then observes the matching LiveData; every update
     * replaces the grid contents and scrolls back to the top.
     */
    private void loadCategory(String categoryId) {
        // "-1" is the id for all movies; showAllMovies passes it.
        if(categoryId.equals("-1")){
            try {
                moviesViewModel.loadAllMovies();

                moviesViewModel.getAllMovies().observe(this, new Observer<List<Movie>>() {
                    @Override
                    public void onChanged(List<Movie> movies) {
                        movieAdapter.setMovies(movies);
                        mMoviesRV.scrollToPosition(0);
                    }
                });

            } catch (Exception e) {

            }
        } else {
            // Any id other than "-1" is treated as a category id.
            moviesViewModel.loadMoviesByCategory(categoryId);
            moviesViewModel.getMoviesByCategory().observe(this, new Observer<List<Movie>>() {
                @Override
                public void onChanged(List<Movie> movies) {
                    movieAdapter.setMovies(movies);
                    mMoviesRV.scrollToPosition(0);
                }
            });
        }
    }

    private void loadCategories() {
        // The "show_adults" preference is passed to the fetch together with the movie category
        // type value.
        boolean showAdultCategories = Prefs.getBoolean("show_adults");
        categoryViewModel.fetchByType(Category.CategoryType.TYPE_MOVIE.getValue(), showAdultCategories);
        categoryViewModel.getCategories().observe(this, new Observer<List<Category>>() {
            public void onChanged(List<Category> vodstreamCategoryList) {
                // Null lists are skipped, so only real lists reach showCategories.
                if (vodstreamCategoryList != null) {
                    showCategories(vodstreamCategoryList);
                }
            }
        });
    }

    private void showSearchBox() {
        this.tvSearch.setVisibility(View.VISIBLE);
    }

    private void showCategories(List<Category> vodstreamCategoryList) {
        this.categoryAdapter.setCategories(vodstreamCategoryList);
        // An empty list only clears the adapter, and no category gets selected.
        if (vodstreamCategoryList.size() > 0) {
            // The screen opens on position 1, not position 0, through the same password gate as a
            // selection.
            packagesRV.setSelection(1);
            onCategoryItemClick(packagesRV, 1);
        }

    }

    private void setScreenTitle(String lastScreenTitle) {
        this.screenTitle.setText(lastScreenTitle);
    }

    /**
     * Both dialogs and the search field turn off automatic soft input, so this is the path that
     * opens the keyboard; nothing happens if the service is unavailable.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Writes the current time in a 24-hour "kk:mm" pattern and the date as day/month/four-digit
     * year into the two bound text views.
     */
    private void updateClock() {
        Date dateNow = Calendar.getInstance().getTime();
        CharSequence time = DateFormat.format("kk:mm", dateNow);
        this.timeNow.setText(time);
        CharSequence date = DateFormat.format("dd/MM/yyyy", dateNow);
        this.dateNow.setText(date);
    }

    // Sets up the movies grid.
    public void setupMoviesGrid() {
        // This activity serves as both context and click listener; clicks arrive in onMovieClick.
        movieAdapter = new MovieAdapter(this, this);
        mMoviesRV.setAdapter(movieAdapter);
        // Must equal columnCount, which isFirstColumnSelected uses to detect the first column.
        mMoviesRV.setNumColumns(columnCount);
        mMoviesRV.setHasFixedSize(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled. The yellow key and key 1 return true, so they do not
        // reach the focused view. DPAD_LEFT from the first column moves focus to the category list
        // but still passes the event on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_PROG_YELLOW == event.getKeyCode()) {
                toggleSearch();
                return true;
            } else if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                showAllMovies();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && isFirstColumnSelected()) {
                this.packagesRV.requestFocus();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Shows all movies.
    public void showAllMovies() {
        loadCategory("-1");
    }

    @Override
    public void onMovieClick(View view, int position) {
        // The position indexes movieAdapter, so it must match the list currently shown in the
        // grid.
        Movie movie = movieAdapter.getMovie(position);
        Intent intent = new Intent(MoviesActivity.this, MovieDetailsActivity.class);
        // The details screen receives the stream id as a string extra under "id".
        intent.putExtra("id", movie.getStreamId().toString());
        // The poster view inside the clicked item is the shared element, named by the
        // transition_poster string, so the details screen can animate it.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this,
                (View) view.findViewById(R.id.iv_poster),
                getString(R.string.transition_poster)).toBundle());
    }

    // Refreshes the clock once a second.
    public void startClockThread() {
        // Sleeps off the UI thread and posts each update back, because views may only be changed
        // on the UI thread. The interrupt from onDestroy ends the loop.
        clockThread = new Thread() {
            @Override
            public void run() {
                // An interrupt during sleep throws InterruptedException and ends run; an interrupt
                // between sleeps ends the loop at the isInterrupted check.
                try {
                    while (!isInterrupted()) {
                        // The sleep comes before each update, so the first clock text appears one
                        // second after start.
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
        // Ends the clock loop, so no more updates are posted after the activity is gone.
        clockThread.interrupt();
    }

    // Dialog for creating the password that protects adult categories.
    public void showCreatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);

        TextView diallgTitle = dialogView.findViewById(R.id.dialog_title);
        diallgTitle.setText(getResources().getString(R.string.create_pass));
        EditText editPassword = dialogView.findViewById(R.id.password);
        EditText editConfirmPassword = dialogView.findViewById(R.id.confirm_password);
        editPassword.setShowSoftInputOnFocus(false);
        editConfirmPassword.setShowSoftInputOnFocus(false);
        editPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });

        editConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        Button savePass = dialogView.findViewById(R.id.save_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // Focus starts on the first password field once the dialog is showing.
        editPassword.requestFocus();
        savePass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = editPassword.getText().toString();
                String confirmPass = editConfirmPassword.getText().toString();

                // Checks run in order: empty field, length under 4, mismatch. The first failure
                // shows a toast and leaves the dialog open. For example "123"/"123" fails the
                // length check and "1234"/"1235" fails the match; only a match saves
                // "user_password" and dismisses.
                if (pass.isEmpty() || confirmPass.isEmpty()) {
                    showToast(getString(R.string.pass_not_empty));
                } else if (pass.length() < 4 || confirmPass.length() < 4) {
                    showToast(getString(R.string.pass_only_4_digits));
                } else if (!pass.equals(confirmPass)) {
                    showToast(getString(R.string.pass_must_be_same));
                } else {
                    showToast(getString(R.string.password_saved));
                    Prefs.putString("user_password", pass);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Short toast shared by both password dialogs.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from both the search button and the yellow key; when the field is shown it also takes
     * focus.
     */
    public void toggleSearch() {
        if (this.searchView.getVisibility() == View.VISIBLE) {
            this.searchView.setVisibility(View.GONE);
        } else {
            this.searchView.setVisibility(View.VISIBLE);
            this.searchView.requestFocus();
        }
    }

    /**
     * Bound by the binding class to item selection, not to item clicks, so moving the D-pad over
     * the list fires it. showCategories also calls it directly with position 1.
     */
    @OnItemSelected(R.id.rv_packages)
    public void onCategoryItemClick(AdapterView<?> parent, int position) {
        Category category = categoryAdapter.getCategory(position);
        // Adult status is decided by category name. With a password set, the prompt gates loading;
        // without one, the create dialog opens and nothing loads. currentCategory changes only
        // when the category loads.
        if (LiveActivity.isAdultCategory(category.getCategoryName())) {
            if (!isPasswordEmpty()) {
                showPasswordDialog(category);
            } else {
                showCreatePasswordDialog();
            }
        } else {
            currentCategory = category;
            loadCategory(currentCategory.getCategoryId());
        }
    }
}
