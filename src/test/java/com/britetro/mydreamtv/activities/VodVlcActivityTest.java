package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.utils.LinkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VodVlcActivityTest {
    private ActivityController<VodVlcActivity> controller;
    private VodVlcActivity activity;
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.signIn("alice", "alice123");
    }

    private void start(String movie) throws Exception {
        Intent intent = new Intent(StandIns.context(), VodVlcActivity.class)
                .putExtra("link", LinkUtils.buildStreamUrl("movie", "1001.mp4"))
                .putExtra("name", "The Big Escape").putExtra("image", "").putExtra("movie", movie);
        controller = Robolectric.buildActivity(VodVlcActivity.class, intent).setup();
        activity = controller.get();
        Field field = VodVlcActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        player = (MediaPlayer) field.get(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheLinkWithItsControls() throws Exception {
        Set<Thread> others = StandIns.clockThreads(VodVlcActivity.class, Collections.emptySet());
        start("movie");
        assertEquals(StandIns.server().getBaseUrl() + "movie/alice/alice123/1001.mp4", player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
        assertEquals("The Big Escape", ((TextView) activity.findViewById(R.id.md_movie_name)).getText().toString());
        click(R.id.exo_pause);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_play).getVisibility());
        click(R.id.exo_play);
        assertTrue(player.isPlaying());
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, player.getVideoScale());
        click(R.id.ratio_button);
        assertEquals(MediaPlayer.ScaleType.SURFACE_16_9, player.getVideoScale());
        for (int i = 1; i < MediaPlayer.SURFACE_SCALES_COUNT; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 186));
        }
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, player.getVideoScale());
        // Back from the background: playing, with the video output attached again.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.start().resume();
        assertTrue(player.isPlaying());
        assertTrue(player.getVideoLayout() == activity.findViewById(R.id.video_layout));
        Set<Thread> clock = StandIns.clockThreads(VodVlcActivity.class, others);
        controller.pause().stop().destroy();
        assertTrue(player.isReleased());
        StandIns.waitForEnd(clock);
    }

    @Test
    public void controlsHideAfterEightSecondsAndAKeyShowsThem() throws Exception {
        start("movie");
        View controls = activity.findViewById(R.id.menu_layout);
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controls.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void seekBarAndSkipsStayWithinTheLength() throws Exception {
        start("onDemand");
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(82800000, seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 600000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, player.getTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(600000, player.getTime());
        click(R.id.exo_ffwd);
        assertEquals(720000, player.getTime());
        click(R.id.exo_rew);
        assertEquals(600000, player.getTime());
        player.setTime(82700000);
        click(R.id.exo_ffwd);
        assertEquals(82700000, player.getTime());
    }
}
