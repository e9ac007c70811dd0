/*
 * Home screen of the app. `onCreate` binds the views and injects the view-model factory, fills the
 * account expiry and MAC address text from Prefs, gets five view models, and asks three of them to
 * load the latest movies, the latest series and the radio channels, whose results arrive through
 * LiveData observers. Each navigation entry opens the sliding side pane while it has focus and
 * collapses it when focus leaves. Clicking an entry starts the live, movie, series or radio
 * screen. Settings sit behind a password dialog, and both the exit entry and Back show a
 * confirmation dialog. Poster taps in the two horizontal rows come back through the adapter
 * listener interfaces and open a detail screen with a shared-element transition.
 */
package com.britetro.mydreamtv.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.MovieAdapter;
import com.britetro.mydreamtv.adapter.SeriesAdapter;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.model.Series;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.movies.MovieViewModel;
import com.britetro.mydreamtv.database.series.SeriesViewModel;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.utils.Prefs;

import dagger.android.AndroidInjection;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The two listener interfaces send poster clicks from the adapters back to this activity:
 * `onItemClick` for series and `onMovieClick` for movies.
 */
public class MainActivity extends AppCompatActivity implements MovieAdapter.MovieClickListener, SeriesAdapter.SeriesClickListener {
    //Xml fields
    @BindView(R.id.rv_latest_movies)
    RecyclerView mLatestMoviesRV;

    @BindView(R.id.rv_latest_series)
    RecyclerView mLatestSeriesRV;


    @BindView(R.id.movie_background)
    ImageView mMovieBackground;

    @BindView(R.id.guideline)
    Guideline guideline;


    @BindView(R.id.mac_address)
    TextView macaddress;
    @BindView(R.id.exp_date)
    TextView accountValid;
    /**
     * Not bound by annotation. It is looked up in `onCreate` and stays null until then.
     */
    SlidingPaneLayout slidingPane;

    @BindView(R.id.logo)
    ImageView logoImageView;


    @BindView(R.id.ll_on_demand)
    LinearLayout onDemandLinearLayout;
    @BindView(R.id.ll_radio)
    LinearLayout radioLinearLayout;

    @BindView(R.id.messages_row)
    ConstraintLayout messageLinearLayout;
    @BindView(R.id.send_messages)
    TextView messagesTxtView;

    //Adapters
    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;


    /**
     * Filled by `AndroidInjection.inject` and needed by every `ViewModelProviders` call in
     * `onCreate`, so injection must come first.
     */
    @Inject
    MapViewModelFactory viewModelFactory;

    ChannelViewModel radioViewModel;
    CategoryViewModel channelViewModel;
    MovieViewModel movieViewModel;
    SeriesViewModel seriesViewModel;
    SettingsViewModel vodViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding comes before `updateExpiryText` and `showMacAddress`, which write into bound
        // views, and injection before the view-model lookups.
        ButterKnife.bind(this);
        AndroidInjection.inject(this);
        updateExpiryText();
        showMacAddress();

        radioViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        vodViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);

        slidingPane = (SlidingPaneLayout) findViewById(R.id.sliding_pane);

        // A transparent fade color stops the content under the pane from being dimmed as the pane
        // slides.
        slidingPane.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelOpened(View panel) {
                // The logo shows only while the pane is open and is hidden again when it closes.
                logoImageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPanelClosed(View panel) {

                logoImageView.setVisibility(View.GONE);

            }
        });

        // Each observer uses this activity as its lifecycle owner, so updates are delivered only
        // while it is active and stop when it is destroyed.
        observeMovies();
        observeSeries();
        observeRadio();
        showMessage();
    }

    private void showPasswordDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
            EditText passwordEditTxt = view.findViewById(R.id.password);
            // The keyboard does not pop up on focus alone. A click on the field shows it through
            // `showKeyboard`, and the window mode below keeps it hidden when the dialog opens.
            passwordEditTxt.setShowSoftInputOnFocus(false);
            passwordEditTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showKeyboard(view);
                }
            });
            Button yesButton = view.findViewById(R.id.enter_password);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.show();
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String Password = passwordEditTxt.getText().toString();
                    String actualPassword = Prefs.getString("user_password");
                    // Empty input is rejected even if the stored password is empty. If the stored
                    // value is null, `equals` returns false and the toast is shown.
                    if (!Password.isEmpty() && Password.equals(actualPassword)){
                        Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivity(settingsIntent);
                    }else {
                        showToast("Wrong Password");
                    }
                    // The dialog closes after either outcome, so a wrong entry means opening it
                    // again.
                    dialog.dismiss();
                }
            });
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = view.findViewById(R.id.yes_button);
        Button noButton = view.findViewById(R.id.cancel_button);
        TextView textTitle = view.findViewById(R.id.dialog_title);
        TextView textMessage = view.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.close_btn_text));
        textMessage.setText(getResources().getString(R.string.exit_message));
        textTitle.setText(getResources().getString(R.string.close_app_title));
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Yes closes the home activity itself. `onBackPressed` routes through this same
                // dialog.
                MainActivity.this.finish();

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }



    private void observeRadio() {
        radioViewModel.loadRadioChannels();
        radioViewModel.getRadioChannels().observe(this, radios -> {
            // This only ever shows the radio entry. An empty list leaves the entry with the
            // visibility the layout gave it.
            if (radios.size() > 0) {
                radioLinearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void observeMovies() {
        movieViewModel.loadLatestMovies();
        // `showLatestMovies` runs on every emission of the LiveData, not just the first.
        movieViewModel.getLatestMovies().observe(this, this::showLatestMovies);
    }
    private void observeSeries() {
        seriesViewModel.loadLatestSeries();
        seriesViewModel.getLatestSeries().observe(this, this::showLatestSeries);
    }
    /**
     * Each emission builds a new layout manager and adapter, replacing the old ones. Positions in
     * `onItemClick` therefore index the latest list.
     */
    private void showLatestSeries(List<Series> series){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this ,RecyclerView.HORIZONTAL, false);
        mLatestSeriesRV.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that content changes do not resize it, so it can skip
        // a relayout on updates.
        mLatestSeriesRV.setHasFixedSize(true);
        seriesAdapter = new SeriesAdapter(this, this);
        mLatestSeriesRV.setAdapter(seriesAdapter);
        seriesAdapter.setSeries(series);
    }
    private void showLatestMovies(List<Movie> movies){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this ,RecyclerView.HORIZONTAL, false);
        mLatestMoviesRV.setLayoutManager(layoutManager);
        mLatestMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(this, this);
        mLatestMoviesRV.setAdapter(movieAdapter);
        movieAdapter.setMovies(movies);
    }

    private void showMacAddress() {
        // Any exception from Prefs is swallowed and the TextView keeps its layout text.
        try {
            String mac = "Mac address: " + Prefs.getString("mac_address");
            macaddress.setText(mac);
        }catch (Exception e){
        }
    }
    private void showMessage() {
        try {
            String messages = Prefs.getString("message");
            // An empty message leaves the row as the layout set it. If Prefs returns null,
            // `length()` throws and the catch leaves the row unchanged.
            if (messages.length() != 0){
                messageLinearLayout.setVisibility(View.VISIBLE);
                // The marquee scrolls only on a single-line, selected TextView. A repeat limit of
                // -1 keeps it scrolling forever, and `setSelected(true)` starts it without focus.
                messagesTxtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                messagesTxtView.setMarqueeRepeatLimit(-1);
                messagesTxtView.setText(messages);
                messagesTxtView.setSelected(true);
                messagesTxtView.setSingleLine(true);
            }
        } catch (Exception e){
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // `getSystemService` may return null, in which case no keyboard is shown.
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void updateExpiryText() {
       try {
           // A stored value of "Forever" means no expiry and shows "Unlimited". Any exception in
           // this block leaves the text as it was.
           if (!Prefs.getString("exp_date").equals("Forever")){
               // Seconds since the epoch, so "exp_date_long" must also be stored in seconds for
               // the comparison to work.
               long timestamp = (System.currentTimeMillis())/1000;
               // A non-numeric value throws NumberFormatException before any text is set, and the
               // catch leaves the label unchanged.
               long expiryDate = Long.parseLong(Prefs.getString("exp_date_long"));
               accountValid.setText(String.format(Locale.ENGLISH, "Expire in: %s", Prefs.getString("exp_date") ));
               long days;
               long warningPeriod = 908940;
               // Near expiry, show the remaining days instead of the date
               if (timestamp > (expiryDate - warningPeriod)){
                   // Integer division truncates, so 800,000 s left gives 9 days. After expiry the
                   // difference is negative: for example −86,400 gives −1.
                   days = (Long.parseLong(Prefs.getString("exp_date_long")) - timestamp)/86400;
                   accountValid.setText(String.format(Locale.ENGLISH, "Expire in: %d days", days));
               }
           }else {
               accountValid.setText(String.format(Locale.ENGLISH,"Expire in: Unlimited"));
           }
       }catch (Exception e){

       }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter created by the most recent `showLatestSeries` call.
        Series selectedItem = seriesAdapter.getSeries(position);
        Intent intent = new Intent(this, SeriesDetailsActivity.class);
        intent.putExtra("id", selectedItem.getSeriesId().toString());
        // The poster view is the shared element. The detail screen needs a view with the same
        // transition name for the animation to match.
        startActivity(intent, ActivityOptions
            .makeSceneTransitionAnimation(this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster)).toBundle());
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The focus handlers pass their `hasFocus` flag here. Focus leaving one entry closes the pane
     * and focus entering the next one reopens it.
     */
    public void setSlidingPaneOpen(boolean val) {

        if (val) {
            slidingPane.openPane();
        } else {
            slidingPane.closePane();
        }
    }

    @OnFocusChange(R.id.ln_live)
    void lilLiveHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }


    @OnClick(R.id.ln_live)
    void lilLiveHasClicked() {
        // An unset preference reads as 0 and adds the "EXOPlayer" extra. Any other value starts
        // LiveActivity with no player extra.
        int playerId = Prefs.preferences.getInt("live_player", 0);
        Intent intent = new Intent(this, LiveActivity.class);
        // The "id" extra tells LiveActivity what to list: "live" here and "radio_streams" for the
        // radio entry.
        intent.putExtra("id", "live");
        if (playerId == 0) intent.putExtra("player", "EXOPlayer");
        startActivity(intent);
    }


    @OnFocusChange(R.id.ln_movies)
    void lilMoviesHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }

    @OnClick(R.id.ln_movies)
    void lilMoviesHasClicked() {
        Intent intent = new Intent(this, MoviesActivity.class);
        startActivity(intent);
    }

    @OnFocusChange(R.id.ln_series)
    void lilSeriesHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }

    @OnClick(R.id.ln_series)
    void lilSeriesHasClicked() {
        Intent intent = new Intent(this, SeriesActivity.class);
        startActivity(intent);
    }

    /**
     * The on-demand entry only drives the pane; this class has no click handler for it.
     */
    @OnFocusChange(R.id.ln_on_demand)
    void lilOndemandHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }


    /**
     * This is the radio entry, which `observeRadio` makes visible only once radio channels have
     * loaded.
     */
    @OnClick(R.id.ll_radio)
    void lilRadioHasClicked() {
        int playerId = Prefs.preferences.getInt("live_player", 0);
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("id", "radio_streams");
        if (playerId == 0) intent.putExtra("player", "EXOPlayer");
        startActivity(intent);
    }

    @OnFocusChange(R.id.ll_radio)
    void lilRadioHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }

    @OnFocusChange(R.id.ln_exit)
    void lilExitHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }

    @OnClick(R.id.ln_exit)
    void lilExitHasClicked() {
        showExitDialog();
    }


    @OnFocusChange(R.id.ll_settings)
    void lilSettingsHasFocused(boolean val) {
        setSlidingPaneOpen(val);
    }

    @OnClick(R.id.ll_settings)
    void lilSettingsHasClicked() {
        // Settings open only after the password dialog accepts the stored password.
        showPasswordDialog();
    }


    /**
     * Back never closes the screen directly; it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onMovieClick(View v, int position) {
        // Uses the movie adapter from the most recent emission, and passes the stream id to the
        // detail screen as a string.
        Movie selectedItem = movieAdapter.getMovie(position);
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra("id", selectedItem.getStreamId().toString());
        startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation(this, v.findViewById(R.id.iv_poster), getString(R.string.transition_poster)).toBundle());
    }
}
