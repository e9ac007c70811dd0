/*
 * Exercises the series details screen for series 1 with alice signed in. It covers the fields and
 * rating shown, and the episodes popup, where choosing a season refills the episode list and
 * clicking an episode starts playback. It also covers the same popup opened before the details
 * reply arrives, playback through an external player chosen in Prefs, and the favourite button,
 * whose label a freshly opened screen reads back from storage. Because setUp waits for the series
 * name, every test starts with the details loaded.
 */
package com.britetro.mydreamtv.activities;

import static com.britetro.mydreamtv.activities.MovieDetailsActivityTest.click;
import static com.britetro.mydreamtv.activities.MovieDetailsActivityTest.install;
import static com.britetro.mydreamtv.activities.MovieDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.model.Episode;
import com.britetro.mydreamtv.model.Season;
import com.britetro.mydreamtv.utils.Prefs;
import com.britetro.mydreamtv.utils.VolleyQueue;
import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsActivityTest {
    private SeriesDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.signIn("alice", "alice123");
        // The base URL must come from the domain that signIn stored, before the activity sends its
        // request.
        RetrofitClient.setBaseUrl(Prefs.getString("domain"));
        activity = open();
        StandIns.waitFor("the details", () -> text(activity, R.id.md_movie_name).length() > 0);
    }

    /**
     * Each call builds a new activity through create, start and resume. The favourite test relies
     * on this to see state read at start-up.
     */
    private SeriesDetailsActivity open() {
        Intent intent = new Intent(StandIns.context(), SeriesDetailsActivity.class).putExtra("id", "1");
        return Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
    }

    // Opens the episodes popup, picks the second season and clicks its second episode.
    private Intent playSecondEpisodeOfSecondSeason() throws Exception {
        click(activity, R.id.md_episodes_btn);
        assertTrue(activity.episodesPopup.isShowing());
        // Both lists are the activity's own fields, read once the popup is showing.
        ListView seasons = activity.seasonsList;
        ListView episodes = activity.episodesList;
        // Season 2 sits at index 1. Before any selection, the episode list holds the first season,
        // whose first episode is Homecoming 1.
        assertEquals("Season 2", ((Season) seasons.getAdapter().getItem(1)).getName());
        assertEquals("Homecoming 1", ((Episode) episodes.getAdapter().getItem(0)).getName());
        // Calling the listener directly for index 1 replaces the episodes with the second season's
        // two.
        seasons.getOnItemSelectedListener().onItemSelected(seasons, null, 1, 1);
        assertEquals(2, episodes.getAdapter().getCount());
        // Position 1 is the second episode, whose file 5005 appears in the expected link.
        episodes.performItemClick(null, 1, 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheSeriesAndPlaysAnEpisodeOfTheChosenSeason() throws Exception {
        assertEquals(Arrays.asList("Dark Harbor", "A detective returns to her home town.", "Nina Holt, Carl Dane",
                        "Eva Storm", "Drama, Crime", "2018"),
                Arrays.asList(text(activity, R.id.md_movie_name), text(activity, R.id.md_movie_plot),
                        text(activity, R.id.md_movie_cast), text(activity, R.id.md_movie_director),
                        text(activity, R.id.md_movie_genre), text(activity, R.id.md_movie_year)));
        assertEquals(4.0f, ((RatingBar) activity.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        Intent play = playSecondEpisodeOfSecondSeason();
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        // The link is the stored domain followed by series/, the username, the password and the
        // episode's file name.
        assertEquals(Prefs.getString("domain") + "series/alice/alice123/5005.mkv", play.getStringExtra("link"));
    }

    @Test
    public void episodesOpenedBeforeTheReplyShowTheSeasonsOnceItCame() throws Exception {
        // getRequestQueue is private, so reflection reaches the shared Volley queue. Stopping the
        // queue holds back the new activity's details reply until the popup has already been
        // opened.
        Method queueOf = VolleyQueue.class.getDeclaredMethod("getRequestQueue");
        queueOf.setAccessible(true);
        RequestQueue queue = (RequestQueue) queueOf.invoke(VolleyQueue.getInstance(StandIns.context()));
        queue.stop();
        activity = open();
        click(activity, R.id.md_episodes_btn);
        queue.start();
        StandIns.waitFor("the details", () -> text(activity, R.id.md_movie_name).length() > 0);
        // The popup is dismissed so the helper can open it again and assert that it is showing.
        activity.episodesPopup.dismiss();
        playSecondEpisodeOfSecondSeason();
    }

    @Test
    public void episodePlaysInTheChosenApp() throws Exception {
        // Player choice 2 is the one that ends in VLC below.
        Prefs.putInt("series_player", 2);
        // Not installed, and without a store app or a browser Download does nothing.
        playSecondEpisodeOfSecondSeason();
        // With checkActivities(true), Robolectric throws on a startActivity that nothing resolves,
        // so the Download click is shown not to start anything. The flag is turned off again
        // afterwards.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        shadowOf(activity.getApplication()).checkActivities(false);
        // Closed so the helper reopens a fresh popup for the second run.
        activity.episodesPopup.dismiss();
        install("org.videolan.vlc");
        Intent vlc = playSecondEpisodeOfSecondSeason();
        // VLC is started by explicit component, with the episode URL as the intent's data rather
        // than an extra.
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());
        assertEquals(Prefs.getString("domain") + "series/alice/alice123/5005.mkv", vlc.getDataString());
    }

    @Test
    public void favouriteTogglesAndItsLabelFollowsTheStoredState() throws Exception {
        // The first click adds the series to favourites.
        click(activity, R.id.md_fav_btn);
        SeriesDetailsActivity again = open();
        assertEquals(activity.getString(R.string.remove_fav), text(again, R.id.md_fav_btn));
        click(again, R.id.md_fav_btn);
        assertEquals(activity.getString(R.string.add_fav), text(again, R.id.md_fav_btn));
        // A third instance shows that the removal was stored, not just relabelled.
        assertEquals(activity.getString(R.string.add_fav), text(open(), R.id.md_fav_btn));
    }
}
