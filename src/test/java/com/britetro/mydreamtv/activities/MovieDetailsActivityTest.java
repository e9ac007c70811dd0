/*
 * Robolectric tests of the movie details screen, opened with an "id" extra after signing in and
 * pointing RetrofitClient at the stored domain. They check the shown fields and rating, the toast
 * for a failed request, and that the favourite toggle persists across freshly opened screens. They
 * also check where Play goes for each movies_player value. The static helpers are shared with the
 * series details tests. click enables clicks through StandIns before pressing and returns the next
 * started intent, or null. install registers a package with the shadow package manager so player
 * lookups find it.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RatingBar;
import android.widget.TextView;


import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {
    /**
     * The stream URL Play must pass: the stored domain, then "movie/", the signed-in credentials
     * and the stream id with its extension.
     */
    private String link;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.signIn("alice", "alice123");
        // Requests and the expected link both read the one stored domain, so they cannot disagree.
        RetrofitClient.setBaseUrl(Prefs.getString("domain"));
        link = Prefs.getString("domain") + "movie/alice/alice123/1002.mkv";
    }

    private MovieDetailsActivity open(String id, boolean loaded) {
        Intent intent = new Intent(StandIns.context(), MovieDetailsActivity.class).putExtra("id", id);
        MovieDetailsActivity activity = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        // With loaded false the wait returns at once, for tests where details never arrive or are
        // not needed; otherwise it waits until the title is filled.
        StandIns.waitFor("the details", () -> !loaded || text(activity, R.id.md_movie_name).length() > 0);
        return activity;
    }

    // The helpers below also serve SeriesDetailsActivityTest.
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent click(Activity activity, int id) throws Exception {
        StandIns.enableClicks();
        // The press is read back as the next started activity, which is null when the click
        // started nothing.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set on a bare PackageInfo; from here on, lookups by that name
        // find it installed.
        shadowOf(StandIns.context().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsTheGivenMovieAndPlaysItsLink() throws Exception {
        MovieDetailsActivity activity = open("1002", true);
        assertEquals(Arrays.asList("Fast Lane", "A courier races against time.", "Rita Moss, Dan Ivy", "Tom Hale",
                        "Action, Thriller", "16", "2021"),
                Arrays.asList(text(activity, R.id.md_movie_name), text(activity, R.id.md_movie_plot),
                        text(activity, R.id.md_movie_cast), text(activity, R.id.md_movie_director),
                        text(activity, R.id.md_movie_genre), text(activity, R.id.md_movie_age),
                        text(activity, R.id.md_movie_year)));
        // RatingBar holds a float, so the rating is compared within 0.01.
        assertEquals(3.0f, ((RatingBar) activity.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        Intent play = click(activity, R.id.md_play_btn);
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(link, play.getStringExtra("link"));
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // Id 999 yields no details, so the screen is opened without waiting for a title.
        MovieDetailsActivity activity = open("999", false);
        // The toast arrives only after the request fails, so the test polls for it instead of
        // reading at once.
        StandIns.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.failed_movie_info), ShadowToast.getTextOfLatestToast());
        // With no details there is nothing to play, in any player.
        Prefs.putInt("movies_player", 1);
        install("com.mxtech.videoplayer.ad");
        assertNull(click(activity, R.id.md_play_btn));
    }

    @Test
    public void favouriteTogglesAndItsLabelFollowsTheStoredState() throws Exception {
        MovieDetailsActivity activity = open("1002", false);
        click(activity, R.id.md_fav_btn);
        // Each open builds a new activity, so its label can only come from the stored favourite
        // state, not the previous screen's fields.
        MovieDetailsActivity again = open("1002", false);
        assertEquals(activity.getString(R.string.remove_fav), text(again, R.id.md_fav_btn));
        click(again, R.id.md_fav_btn);
        assertEquals(activity.getString(R.string.add_fav), text(again, R.id.md_fav_btn));
        // A third fresh screen confirms the removal was stored, not merely relabelled.
        assertEquals(activity.getString(R.string.add_fav), text(open("1002", false), R.id.md_fav_btn));
    }

    @Test
    public void playsInTheChosenAppWhenInstalledElseOffersToInstallIt() throws Exception {
        MovieDetailsActivity activity = open("1002", true);
        // Player 1 targets the MX package; with it installed, Play sends the link as intent data
        // to that package.
        Prefs.putInt("movies_player", 1);
        install("com.mxtech.videoplayer.ad");
        Intent mx = click(activity, R.id.md_play_btn);
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(link, mx.getDataString());

        Prefs.putInt("movies_player", 2);
        // Player 2 is VLC, which is not installed yet, so Play starts nothing and shows the
        // download dialog naming VLC.
        assertNull(click(activity, R.id.md_play_btn));
        assertEquals(activity.getString(R.string.download_msg, activity.getString(R.string.vlc_player)),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_text)).getText().toString());
        // Without a store app or a browser, Download does nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws when a started intent resolves to nothing.
        // The press passes only if the screen handles that, and the check is switched off again
        // before the next step.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        shadowOf(activity.getApplication()).checkActivities(false);
        install("org.videolan.vlc");
        // Once VLC is installed, the same press targets VLC's video player activity with the link
        // as data.
        Intent vlc = click(activity, R.id.md_play_btn);
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());
        assertEquals(link, vlc.getDataString());
    }
}
