/*
 * Shows one series' details fetched from a server and lets the user play its episodes or mark the
 * series as a favorite. onCreate binds the views, reads the "id" extra to queue a Volley request
 * and label the favorite button, and then builds the episodes popup. The response fills the text
 * views, rating and poster, and rebuilds the shared seasons list that the popup's seasons adapter
 * wraps. Opening the popup selects the first season and copies its episodes into
 * displayedEpisodes, the list the episode adapter wraps. Tapping an episode builds a stream URL
 * and hands it to the built-in player or to an external app, chosen by a stored preference.
 */
package com.britetro.mydreamtv.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.EpisodeAdapter;
import com.britetro.mydreamtv.adapter.SeasonAdapter;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.model.CategoryLockRequest;
import com.britetro.mydreamtv.model.Episode;
import com.britetro.mydreamtv.model.Season;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.utils.Prefs;
import com.britetro.mydreamtv.utils.VolleyQueue;
import com.britetro.mydreamtv.utils.LinkUtils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesDetailsActivity extends BaseActivity {

    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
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
     * Set from the response's "cover" field and sent as the "image" extra to the built-in player;
     * null until the response arrives.
     */
    String posterUrl;
    @Inject
    MapViewModelFactory viewModelFactory;
    /**
     * Set from the response's "name" field and used as the prefix of each episode's player title.
     */
    String seriesName;
    private SeasonAdapter seasonAdapter;
    private EpisodeAdapter episodeAdapter;
    /**
     * The same list instance for the whole activity, because the seasons adapter keeps a reference
     * to it; it is cleared and refilled, never reassigned.
     */
    private ArrayList<Season> seasons = new ArrayList<>();
    private Season selectedSeason;
    PopupWindow episodesPopup;
    ListView seasonsList;
    ListView episodesList;
    /**
     * Reassigned to a fresh list for each season while parsing, so after parsing it refers to the
     * last season's episodes.
     */
    private List<Episode> episodes;
    /**
     * The one list the episode adapter wraps; it is refilled with clear and addAll so that
     * notifyDataSetChanged shows the new season.
     */
    private List<Episode> displayedEpisodes = new ArrayList<>();

    /**
     * Builds a custom dialog from dialog_message that offers to open the store page for
     * packageName. Only the cancel button dismisses it; the download button leaves it open behind
     * the store.
     */
    private void showDownloadDialog(String appName, final String packageName) {
        final String name = appName;
        String message = getString(R.string.download_msg, name);
        final android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_message, null);
        final android.app.AlertDialog dialog;
        Button downloadBtn = (Button) dialogView.findViewById(R.id.yes_button);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_button);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView body = (TextView) dialogView.findViewById(R.id.dialog_text);
        downloadBtn.setText(getResources().getString(R.string.download));
        cancelBtn.setText(getResources().getString(R.string.cancel));
        body.setText(message);
        title.setText(getResources().getString(R.string.important));

        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        // The dialog is shown before the listeners are attached, which works because both steps
        // run on the main thread before any click can be handled.
        dialog.show();
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: link needs a store app. Without one, ActivityNotFoundException falls
                // back to the web page, if a browser can open it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        // If this fails too, the exception is swallowed and the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }

        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Queues a GET for the series info URL; Volley calls parseSeriesDetails on the main thread.
     * Errors are dropped, so the detail views keep their layout defaults.
     */
    private void loadSeriesDetails(String id) {
        String url = LinkUtils.getSeriesInfoUrl(id);
        Request<JSONObject> stringRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                this::parseSeriesDetails,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // 30 second timeout, one retry and a backoff multiplier of 1, so the retry waits 30000 +
        // 30000 × 1 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        VolleyQueue.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Without an "id" extra nothing is loaded, seriesId stays null and the favorite button keeps
     * its layout text.
     */
    private void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("id")) {
            seriesId = extras.getString("id");
            loadSeriesDetails(seriesId);
            // Runs right after the request is queued, so the button label comes from the local
            // store without waiting for the network.
            if (isFavorite(seriesId)) {
                favBtn.setText(getResources().getString(R.string.remove_fav));
            } else {
                favBtn.setText(getResources().getString(R.string.add_fav));
            }

        }
    }

    /**
     * Builds the popup once with a season list and an episode list. The fourth constructor
     * argument makes it focusable, so it receives key events while shown.
     */
    private void setupEpisodesPopup() {
        View view = getLayoutInflater().inflate(R.layout.dialog_episodes, null, false);
        episodesPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        episodesPopup.setOutsideTouchable(true);
        episodesPopup.setTouchable(true);
        // The popup is given a background so that taps outside it can dismiss it.
        episodesPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_title_bg)));
        episodesPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        episodesPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        episodesList = (ListView) view.findViewById(R.id.episodes_list);
        seasonsList = (ListView) view.findViewById(R.id.seasons_list);
        episodesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 0 = built-in player, 1 = MX Player, anything else = VLC
                int player = Prefs.preferences.getInt("series_player", 0);
                // position indexes the episode adapter, which wraps displayedEpisodes, the
                // currently selected season.
                Episode episode = (Episode) episodeAdapter.getItem(position);
                // The file part is "id.extension" from parsing, e.g. "123.mkv".
                String url=LinkUtils.buildStreamUrl("series",episode.getFile());
                if (player == 0) {
                    try {
                        Intent intent = new Intent(SeriesDetailsActivity.this, VodActivity.class);
                        // The title is the series name, three spaces, then the episode number; for
                        // example, "Show" and episode 3 give "Show   3".
                        intent.putExtra("name", seriesName+ "   " +episode.getNumber());
                        intent.putExtra("movie", "series");
                        intent.putExtra("image", posterUrl);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                } else if (player == 1) {
                    String appName = "com.mxtech.videoplayer.ad";
                    // The install check comes first because the play methods target a fixed
                    // package, and starting them without that app would throw.
                    if (isPackageInstalled(SeriesDetailsActivity.this, appName)) {
                        Uri uri = Uri.parse(url);
                        playWithMxPlayer(uri);
                    } else {
                        showDownloadDialog(getString(R.string.mx_player), appName);
                    }
                } else {
                    String appName = "org.videolan.vlc";
                    if (isPackageInstalled(SeriesDetailsActivity.this, appName)) {
                        Uri uri = Uri.parse(url);
                        playWithVlc(uri);

                    } else {
                        showDownloadDialog(getString(R.string.vlc_player), appName);
                    }
                }


            }
        });
        // Each selection change in the seasons list replaces the contents of displayedEpisodes
        // with that season's episodes; position indexes seasons, the list the seasons adapter
        // wraps.
        seasonsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedSeason = seasons.get(position);
                    displayedEpisodes.clear();
                    displayedEpisodes.addAll(selectedSeason.getEpisodes());
                    showEpisodes(displayedEpisodes);
                } catch (Exception ignored) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, so any lookup
     * that succeeds counts as installed.
     */
    private boolean isPackageInstalled(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isFavorite(String id) {
        // Counts the stored rows for this id with type 4 (the same type onFavBtnClicked saves),
        // and any nonzero count means favorite. The query runs synchronously on the calling
        // thread.
        return viewModel.countFavorites(id, 4) != 0;
    }

    String seriesId;
    private SettingsViewModel viewModel;

    /**
     * Fills the detail views from "info" and the seasons from "episodes" in two separate try
     * blocks, so a failure in one part does not stop the other.
     */
    private void parseSeriesDetails(JSONObject response) {
        if (response != null) {
            try {
                JSONObject series = response.getJSONObject("info");
                response.toString();
                seriesName=series.optString("name", "");
                mMovieName.setText(seriesName);
                mMovieCast.setText(series.optString("cast", ""));
                mMovieDirector.setText(series.optString("director", ""));
                mMovieGenre.setText(series.optString("genre", ""));
                mMoviePlot.setText(series.optString("plot", ""));
                String date = series.optString("releaseDate", "");
                // Takes the first four characters of a value shaped like YYYY-MM-DD; a shorter
                // value leaves the year view unchanged.
                if(date.length()>=4){
                    mMovieYear.setText(date.substring(0,4));
                }
                try {
                    // A value of "3.5" shows three and a half stars. A missing field gives "",
                    // which throws NumberFormatException, so the rating falls back to 0.
                    float rating = Float.parseFloat(series.optString("rating_5based", ""));
                    mMovieRating.setRating(rating);
                } catch (Exception e) {
                    mMovieRating.setRating(0);
                }
                posterUrl = series.optString("cover", "");
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter();
                // Glide loads the poster asynchronously and scales it with fitCenter.
                Glide.with(this)
                        .load(posterUrl)
                        .apply(requestOptions)
                        .into(mMovieImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Each response refills the seasons in place, so an adapter made before it (the
                // popup opened early) shows them.
                seasons.clear();
                JSONObject episodes = response.getJSONObject("episodes");
                // Seasons appear in the iteration order of the JSON object's keys.
                Iterator i = episodes.keys();
                while (i.hasNext()) {
                    String seasonId = (String) i.next();
                    this.episodes = new ArrayList<Episode>();
                    JSONArray value = episodes.getJSONArray(seasonId);
                    Season season = new Season();
                    season.setId(seasonId);
                    // The key becomes both the id and the label; for example, key "2" gives
                    // "Season 2".
                    season .setName("Season " +seasonId);
                    // Episode numbers come from the position in the array, not from the JSON; the
                    // third entry gets number "3" and the title "<title> 3".
                    for (int e = 0; e < value.length(); e++) {
                        JSONObject episode = value.optJSONObject(e);
                        Episode episodeItem = new Episode();
                        episodeItem.setNumber(Integer.toString((e+1)));
                        episodeItem.setTitle(episode.getString("title")+" "+Integer.toString((e+1)));
                        episodeItem.setFile(episode.getString("id")+"."+ episode.getString("container_extension"));
                        this.episodes.add(episodeItem);
                    }
                    season .setEpisodes(this.episodes);
                    seasons.add(season);

                }
            } catch (Exception ignored) {

            }


        }
    }

    /**
     * Sends the stream to the fixed external package with the HLS MIME type.
     */
    private void playWithMxPlayer(Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(url, "application/x-mpegURL");
        intent.setPackage("com.mxtech.videoplayer.ad");
        startActivity(intent);
    }

    /**
     * Names the external app's player activity directly. setDataAndTypeAndNormalize lower-cases
     * the URI scheme and the MIME type before sending.
     */
    private void playWithVlc(Uri url) {
        String vlcPackage = "org.videolan.vlc";
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setPackage(vlcPackage);
        vlcIntent.setDataAndTypeAndNormalize(url, "video/*");
        vlcIntent.setComponent(new ComponentName(vlcPackage, "org.videolan.vlc.gui.video.VideoPlayerActivity"));
        startActivity(vlcIntent);

    }

    /**
     * Builds a new request on each tap with favorite set, and flips it to false when the series is
     * already stored as a favorite. The label is then set to the opposite action.
     */
    @OnClick(R.id.md_fav_btn)
    public void onFavBtnClicked() {
        CategoryLockRequest favRequest = new CategoryLockRequest(seriesId, true, true, 4);
        if (isFavorite(seriesId)) {
            favRequest.setFavorite(false);
            viewModel.save(favRequest);
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            viewModel.save(favRequest);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    /**
     * The popup is anchored to the window (a tap leaves no view focused). Seasons are filled after it shows.
     */
    @OnClick(R.id.md_episodes_btn)
    public void onEpisodesBtnClicked() {
        episodesPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Runs after the popup is shown; if the response has not arrived yet, seasons is empty and
        // the lists stay blank.
        showSeasons();

    }

    /**
     * The adapter is created once, over the first list passed in; later calls only notify it.
     * Callers must therefore keep passing the same list and change it in place. setSelection(0)
     * scrolls back to the first episode.
     */
    public void showEpisodes(List<Episode> episodes) {
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeAdapter(getApplicationContext(), episodes);
            episodesList.setAdapter(episodeAdapter);
        } else {
            episodeAdapter.notifyDataSetChanged();

        }
        episodesList.setSelection(0);
    }

    /**
     * The first call creates the adapter over seasons; later calls refresh it after a response has
     * refilled the list. Every call selects season 0 again, whatever was selected before.
     */
    public void showSeasons() {
        if (seasonAdapter != null) {
            seasonAdapter.notifyDataSetChanged();
        } else {
            seasonAdapter = new SeasonAdapter(this, seasons);
            seasonsList.setAdapter(seasonAdapter);
        }
        // A series without any season has nothing to select
        if (seasons == null || seasons.isEmpty()) {
            return;
        }
        selectedSeason = seasons.get(0);
        displayedEpisodes.clear();
        displayedEpisodes.addAll(selectedSeason.getEpisodes());
        showEpisodes(displayedEpisodes);


    }


    /**
     * The order matters: the layout must exist before binding, and injection must come before the
     * view model is created from viewModelFactory. The view model and favBtn are both needed by
     * loadFromIntent. The popup is built before the asynchronous response can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);
        loadFromIntent();
        setupEpisodesPopup();
    }


}
