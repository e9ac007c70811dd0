/*
 * Shows one movie's details and starts its playback. onCreate injects dependencies, binds the
 * views, creates the favourites view model and the API service, then reads the movie id from the
 * launching intent. That id drives an asynchronous info request, whose response fills the screen
 * and sets the title, poster and stream link fields. The play button reads a stored player choice
 * and either opens the in-app player with those fields as extras, or hands the stream link to one
 * of two external apps and offers a store page when the app is missing. The favourite button
 * toggles the movie's saved state through the view model.
 */
package com.britetro.mydreamtv.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.api.PlayerApi;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.model.CategoryLockRequest;
import com.britetro.mydreamtv.model.VodDetail;
import com.britetro.mydreamtv.utils.LinkUtils;
import com.britetro.mydreamtv.utils.Prefs;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
view with movie details
 */
public class MovieDetailsActivity extends BaseActivity {

    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
    @BindView(R.id.md_movie_age)
    TextView mMovieAge;
    @BindView(R.id.md_movie_year)
    TextView mMovieYear;
    @BindView(R.id.md_movie_genre)
    TextView mMovieGenre;
    @BindView(R.id.md_movie_director)
    TextView mMovieDirector;
    @BindView(R.id.md_movie_cast)
    TextView mMovieCast;
    @BindView(R.id.md_movie_plot)
    TextView mMoviePlot;
    @BindView(R.id.progressBar)
    ConstraintLayout loadingBar;
    @BindView(R.id.md_fav_btn)
    Button favBtn;

    /**
     * Supplied by AndroidInjection in onCreate and null until then, so the view model can only be
     * built after injection.
     */
    @Inject
    MapViewModelFactory viewModelFactory;
    private PlayerApi apiService;
    /**
     * These three fields are filled by showMovieDetails and passed to the player. streamLink stays
     * null until a response arrives, and playStream checks exactly that.
     */
    String posterUrl;
    String streamLink;
    String movieTitle;
    /**
     * The id from the launching intent, used as the key for favourite lookups and saves.
     */
    String movieId;
    private SettingsViewModel favouritesViewModel;

    /**
     * Builds a custom two-button dialog that names the missing app, with the message formatted
     * from a string resource using the app label. The download button opens the store page for
     * packageName, and cancel only dismisses the dialog.
     */
    private void showInstallDialog(String app, String packageName) {
        String msg = getString(R.string.download_msg, app);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_message, null);
        Button yesBtn = dialogView.findViewById(R.id.yes_button);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_button);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView msgView = dialogView.findViewById(R.id.dialog_text);
        yesBtn.setText(getResources().getString(R.string.download));
        cancelBtn.setText(getResources().getString(R.string.cancel));
        msgView.setText(msg);
        title.setText(getResources().getString(R.string.important));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        yesBtn.setOnClickListener(v -> {
            try {
                // The market: scheme needs a store app. Without one, ActivityNotFoundException
                // sends the user to the web store page instead, if a browser can open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Sends the info request asynchronously, and the callbacks run later on the main thread. A
     * response without a body, such as an error status, is handled like a network failure: a toast
     * appears, the loading bar stays up, and streamLink remains null.
     */
    private void loadMovieInfo(String streamId) {
        Call<VodDetail> call = apiService.fetchVodInfo(LinkUtils.buildVodInfoRequest(streamId));
        call.enqueue(new Callback<VodDetail>() {
            @Override
            public void onResponse(Call<VodDetail> call, Response<VodDetail> response) {
                if (response.body() != null) {
                    showMovieDetails(response.body());
                } else {
                    Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VodDetail> call, Throwable t) {
                Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when the intent has no extras or no "id" key, which leaves the screen empty and
     * the play button inert. The favourite label is set right away from local data, without
     * waiting for the network request.
     */
    private void initFromIntent() {
        Bundle i = getIntent().getExtras();
        if (i != null) {
            if (i.containsKey("id")) {
                String id = i.getString("id");
                movieId = id;
                loadMovieInfo(id);
                if (isFavourite(movieId)) {
                    favBtn.setText(getResources().getString(R.string.remove_fav));
                } else {
                    favBtn.setText(getResources().getString(R.string.add_fav));
                }
            }
        }
    }

    /**
     * Asks the package manager for the package. A NameNotFoundException means the package is
     * absent, so the method returns false instead of propagating the exception.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Counts stored favourites for this id with type value 3, the same value onFavBtnClicked saves
     * with. Any non-zero count, duplicates included, means the movie is a favourite, and the count
     * is returned directly to the caller.
     */
    private boolean isFavourite(String movieId) {
        int count = favouritesViewModel.countFavorites(movieId, 3);
        return count != 0;
    }

    /**
     * Restricting the intent to one package means only that app can handle it. Callers check that
     * the app is installed first, because otherwise startActivity would throw
     * ActivityNotFoundException.
     */
    private void playWithMxPlayer(Uri videoUri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(videoUri, "application/x-mpegURL");
        i.setPackage("com.mxtech.videoplayer.ad");
        startActivity(i);
    }

    /**
     * setDataAndTypeAndNormalize lowercases the URI scheme and the MIME type. The explicit
     * component then sends the intent straight to that app's video activity instead of letting the
     * system choose.
     */
    private void playWithVlc(Uri videoUri) {
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setPackage("org.videolan.vlc");
        vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
        vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
        startActivity(vlcIntent);
    }

    /**
     * Sets the fields playStream relies on. Until this runs, play does nothing.
     */
    private void showMovieDetails(VodDetail vodDetail) {
        // The loading bar is hidden first, so it disappears even if a later step in this method
        // throws.
        loadingBar.setVisibility(View.GONE);
        movieTitle = vodDetail.getMovieData().getName();
        mMovieName.setText(movieTitle);
        mMovieAge.setText(vodDetail.getInfo().getAge());
        mMovieCast.setText(vodDetail.getInfo().getCast());
        mMovieDirector.setText(vodDetail.getInfo().getDirector());
        mMovieGenre.setText(vodDetail.getInfo().getGenre());
        mMoviePlot.setText(vodDetail.getInfo().getPlot());
        // Only the first four characters are shown. A value shorter than four makes substring
        // throw, the exception is swallowed, and the year view keeps its layout text.
        String date = vodDetail.getInfo().getReleaseDate();
        try {
            if (date != null && !date.isEmpty()) mMovieYear.setText(date.substring(0, 4));
        } catch (Exception ignored) {
        }
        posterUrl = vodDetail.getInfo().getMovieImage();
        streamLink = vodDetail.getMovieData().getDirectSource();
        // An empty direct source means the link is built from parts: stream id 42 with extension
        // mkv gives "42.mkv", which buildStreamUrl turns into a full movie URL.
        if (streamLink.equals("")) {
            streamLink = vodDetail.getMovieData().getStreamId() + "." + vodDetail.getMovieData().getContainerExtension();
            streamLink = LinkUtils.buildStreamUrl("movie", streamLink);
        }
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(this)
                .load(posterUrl)
                .apply(options)
                .into(mMovieImage);
        // The parsed rating is halved for the bar, so a value of "7.4" shows as 3.7. A missing or
        // non-numeric value makes parseFloat throw, and the bar falls back to 0.
        try {
            float rating = Float.parseFloat(vodDetail.getInfo().getRating());
            mMovieRating.setRating(rating / 2);
        } catch (Exception ignored) {
            mMovieRating.setRating(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. setContentView must come before ButterKnife.bind so
        // the views exist, and injection must come before ViewModelProviders so the factory is
        // set. initFromIntent comes last because it uses both the view model and the API service.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        favouritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);
        apiService = RetrofitClient.getRetrofit().create(PlayerApi.class);
        initFromIntent();
    }

    @OnClick(R.id.md_fav_btn)
    public void onFavBtnClicked() {
        // The request starts out as a favourite. If the movie is already one, the flag is switched
        // to false before saving, so each press toggles the state and the button label follows it.
        CategoryLockRequest categoryLockRequest = new CategoryLockRequest(movieId, true, true, 3);
        if (isFavourite(movieId)) {
            categoryLockRequest.setFavorite(false);
            favouritesViewModel.save(categoryLockRequest);
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            favouritesViewModel.save(categoryLockRequest);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    @OnClick(R.id.md_play_btn)
    public void playStream() {
        // Nothing plays before the details have loaded.
        if (streamLink == null) {
            return;
        }
        // The stored player choice: 0, which is also the default, uses the in-app player, 1 uses
        // the first external app, and any other value uses the second.
        int i = Prefs.preferences.getInt("movies_player", 0);
        String app, packageName;
        if (i == 0) {
            // The in-app player receives the title, poster and link as extras, plus a fixed
            // "movie" extra.
            Intent playVodActivity = new Intent(this, VodActivity.class);
            playVodActivity.putExtra("movie", "movie");
            playVodActivity.putExtra("name", movieTitle);
            playVodActivity.putExtra("image", posterUrl);
            playVodActivity.putExtra("link", streamLink);
            startActivity(playVodActivity);
        } else if (i == 1) {
            packageName = "com.mxtech.videoplayer.ad";
            app = getString(R.string.mx_player);
            // The external app is launched only if it is installed; otherwise the install dialog
            // is shown and nothing plays.
            if (isPackageInstalled(this, "com.mxtech.videoplayer.ad")) {
                playWithMxPlayer(Uri.parse(streamLink));
                return;
            }
            showInstallDialog(app, packageName);
        } else {
            packageName = "org.videolan.vlc";
            app = getString(R.string.vlc_player);
            if (isPackageInstalled(this, "org.videolan.vlc")) {
                playWithVlc(Uri.parse(streamLink));
                return;
            }
            showInstallDialog(app, packageName);
        }
    }
}
