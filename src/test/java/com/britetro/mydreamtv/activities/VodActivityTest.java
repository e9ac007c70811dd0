/*
 * Plays a movie link in VodActivity and checks the title, clock and date texts. It also checks
 * that stopping leaves the player idle, that starting again builds a new player, the resize-mode
 * cycle, the single track dialog, and the seek steps. setUp records the clock threads already
 * running, so the first test can find and await those this activity starts. After a click, the
 * main looper is idled so the next click is accepted.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.utils.LinkUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    private ActivityController<VodActivity> controller;
    private VodActivity activity;
    private Player player;
    /**
     * Clock threads that existed before this activity. They are excluded when waiting for its own
     * clock to end.
     */
    private Set<Thread> otherClocks;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.signIn("alice", "alice123");
        // As MovieDetailsActivity starts it.
        Intent intent = new Intent(StandIns.context(), VodActivity.class)
                .putExtra("link", LinkUtils.buildStreamUrl("movie", "1001.mp4"))
                .putExtra("name", "The Big Escape").putExtra("image", "").putExtra("movie", "movie");
        otherClocks = StandIns.clockThreads(VodActivity.class, Collections.emptySet());
        controller = Robolectric.buildActivity(VodActivity.class, intent).setup();
        activity = controller.get();
        // The first player, kept to show later that a restart replaces it.
        player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Clicks, then lets ButterKnife's debouncer take the next click. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheLinkWithTitleAndClockReleasesOnStopAndPlaysAgainOnStart() {
        StandIns.waitFor("the movie's request",
                () -> StandIns.server().requestedPaths().contains("/movie/alice/alice123/1001.mp4"));
        // The served file lasts one second, so playback reaches STATE_ENDED on its own.
        StandIns.waitFor("the end of the one-second file", () -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals("The Big Escape", text(R.id.md_movie_name));
        // The clock text fills in later, so it is awaited. The date only needs the dd/MM/yyyy
        // shape.
        StandIns.waitFor("the clock", () -> text(R.id.time_tv).matches("\\d\\d:\\d\\d"));
        assertTrue(text(R.id.date_tv).matches("\\d\\d/\\d\\d/\\d{4}"));
        controller.pause().stop();
        // Stopping the activity must release playback, leaving the old player idle.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        StandIns.server().clearRequests();
        controller.start().resume();
        Player again = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // Reference comparison: start() must build a new player, not reuse the released one.
        assertTrue(again != player);
        StandIns.waitFor("the movie's request again",
                () -> StandIns.server().requestedPaths().contains("/movie/alice/alice123/1001.mp4"));
        activity.findViewById(R.id.exo_ffwd).performClick();
        Set<Thread> clock = StandIns.clockThreads(VodActivity.class, otherClocks);
        // A full teardown must end the clock threads that were not there before setUp.
        controller.pause().stop().destroy();
        StandIns.waitForEnd(clock);
    }

    @Test
    public void resizeTrackDialogAndSkipsFollowTheirRules() {
        // Resize mode starts at 3 (fill) and wraps after 4.
        click(R.id.ratio_button);
        assertEquals(4, ((PlayerView) activity.findViewById(R.id.player_view)).getResizeMode());
        // Key 186 steps the mode once more, wrapping 4 back to 0.
        press(186);
        assertEquals(0, ((PlayerView) activity.findViewById(R.id.player_view)).getResizeMode());

        // One track dialog however often asked for; another once it is dismissed.
        StandIns.waitFor("the tracks", () -> activity.findViewById(R.id.track_selector).isEnabled());
        // Key 184 and the audio button both ask for the track dialog, but only one is shown.
        press(184);
        click(R.id.audio_button);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.addfav_button);
        // getShownDialogs keeps dismissed dialogs, so 2 means exactly one new dialog opened after
        // the dismissal.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // The app's 10 s step (not PlayerControlView's 15 s); no rewind, as 1 s is not above the step.
        StandIns.waitFor("the duration", () -> player.getDuration() == 1000);
        long position = player.getCurrentPosition();
        activity.findViewById(R.id.exo_ffwd).performClick();
        // The position moves by the full 10000 even though the duration is 1000.
        assertEquals(position + 10000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idle();
        // Read again after idling, so the rewind is compared with the position the player settled
        // on.
        position = player.getCurrentPosition();
        activity.findViewById(R.id.exo_rew).performClick();
        assertEquals(position, player.getCurrentPosition());
    }
}
