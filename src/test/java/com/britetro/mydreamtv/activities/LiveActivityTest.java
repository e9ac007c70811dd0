/*
 * Robolectric tests of LiveActivity against the IptvServer from StandIns. Each test starts from a
 * reset and an activation, so the lists are already stored, then opens the screen through start
 * with a content kind and a player name and waits for its first channel list. The helpers key,
 * click, selectCategory and enterPassword each idle the main looper, so the screen's reaction is
 * in place for the next assertion; idleFor moves the looper's clock forward to reach delayed
 * steps. Playback is checked through the stream paths the server records or, for libVLC, by
 * reading the activity's player field.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.utils.DialogUtils;
import com.britetro.mydreamtv.utils.Prefs;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private ActivityController<LiveActivity> controller;
    private LiveActivity activity;
    private ListView packages;
    private ListView channels;
    private TextView channelName;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.activate(StandIns.ONE_SERVER_MAC);
        // Activation already made its own requests; clearing here means requested() and
        // requestedPaths() see only what the screen under test asks for.
        StandIns.server().clearRequests();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the screen through its full shutdown so players and clock threads do not run
            // into the next test; controller is null when a test has already destroyed the screen.
            controller.pause().stop().destroy();
        }
    }

    private void start(String id, String player) {
        // "id" picks the kind of content ("live" or "radio_streams") and "player" the playback
        // engine.
        Intent intent = new Intent(StandIns.context(), LiveActivity.class).putExtra("id", id).putExtra("player", player);
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        activity = controller.get();
        packages = activity.findViewById(R.id.rv_packages);
        channels = activity.findViewById(R.id.rv_channels);
        channelName = activity.findViewById(R.id.channelName);
        // The channel list loads asynchronously, so a test begins only once the adapter has items.
        StandIns.waitFor("the first channel list", () -> channels.getAdapter().getCount() > 0);
    }

    @Test
    public void liveCategoriesChannelsPlaybackAndEpg() {
        start("live", "EXOPlayer");
        // Favorite leads, ahead of the server's categories, and the first real category, News, is
        // open at the start.
        assertEquals(Arrays.asList("Favorite", "News", "Sports"), categoryNames());
        assertEquals(Arrays.asList("World News 24", "Global Headlines", "City Local News"), channelNames());
        // The first channel of the open category plays at once; its path ends in the "ts" output
        // format.
        StandIns.waitFor("the first stream", () -> StandIns.server().requestedPaths().contains("/live/alice/alice123/101.ts"));
        assertTrue(((PlayerView) activity.findViewById(R.id.player_view)).getPlayer() != null);
        assertEquals("001 |  World News 24", channelName.getText().toString());
        assertEquals("Category: News", text(R.id.channelGroup));
        // No EPG request goes out with the channel change itself; after 1.5 s of looper time the
        // request for stream 101 has been made.
        assertFalse(requested("get_short_epg"));
        idleFor(1500);
        // The title pattern is the programme name, a tab, then start and end times as HH:MM joined
        // by " : ".
        StandIns.waitFor("the EPG title", () -> text(R.id.epg_title).matches(".+\t\\d\\d:\\d\\d : \\d\\d:\\d\\d"));
        assertTrue(requested("get_short_epg&stream_id=101"));
        StandIns.waitFor("the clock", () -> text(R.id.time_tv).matches("\\d\\d:\\d\\d"));
        // The key is pressed again on each pass, so a press made before the player had tracks to
        // offer is retried until a DialogUtils fragment is attached.
        StandIns.waitFor("the audio track dialog", () -> {
            key(183);
            return activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogUtils);
        });
        // Back from the background, the channel plays again.
        controller.pause().stop();
        // Requests are cleared between stop and start, so the wait below passes only on a new
        // request made by the restart.
        StandIns.server().clearRequests();
        controller.start().resume();
        StandIns.waitFor("the stream again", () -> StandIns.server().requestedPaths().contains("/live/alice/alice123/101.ts"));
    }

    @Test
    public void zappingWrapsAndNumberEntryCommitsAfterAPause() {
        start("live", "EXOPlayer");
        // From 001 this key lands on 003, so moving past the start of the list wraps to the end;
        // the next key brings 001 back, and the two after it move one step each way.
        key(20);
        assertEquals("003 |  City Local News", channelName.getText().toString());
        key(166);
        assertEquals("001 |  World News 24", channelName.getText().toString());
        key(19);
        key(167);
        assertEquals("001 |  World News 24", channelName.getText().toString());
        // A digit shows in input_key but switches nothing yet: the channel still reads 001 after 3
        // s and is 002 by 4.5 s, when input_key is also hidden.
        key(9);
        assertEquals("2", text(R.id.input_key));
        idleFor(3000);
        assertEquals("001 |  World News 24", channelName.getText().toString());
        idleFor(1500);
        assertEquals("002 |  Global Headlines", channelName.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.input_key).getVisibility());
        StandIns.waitFor("the typed channel", () -> StandIns.server().requestedPaths().contains("/live/alice/alice123/102.ts"));
        // A number with no channel behind it shows "No exist data" instead of switching.
        key(16);
        assertEquals("No exist data", text(R.id.input_key));
        // A number past the end, and "0", are cleared after the pause; the next number still works.
        idleFor(4500);
        assertEquals(View.GONE, activity.findViewById(R.id.input_key).getVisibility());
        key(7);
        idleFor(4500);
        assertEquals(View.GONE, activity.findViewById(R.id.input_key).getVisibility());
        // After the cleared entries the next digit still works and selects 003.
        key(10);
        idleFor(4500);
        assertEquals("003 |  City Local News", channelName.getText().toString());
    }

    @Test
    public void favouritesFromButtonKeyAndLongPressMakeTheFavouriteList() {
        start("live", "EXOPlayer");
        // Long-pressing row 1, Global Headlines, marks it as a favourite.
        channels.getOnItemLongClickListener().onItemLongClick(channels, null, 1, 1);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(channels.isFocused());
        // After this key and the add-favourite button, the playing channel 101 must end with no
        // favourite row, leaving only the long-pressed channel in the favourite list.
        key(184);
        click(R.id.addfav_button);
        StandIns.waitFor("the favourite removed", () -> settings().countFavorites("101", 1) == 0);
        click(R.id.fav_button);
        StandIns.waitFor("the favourite list", () -> channelNames().equals(Arrays.asList("Global Headlines")));
        // A category chosen next keeps no observer on the favourite list.
        selectCategory(2);
        StandIns.waitFor("the sports channels", () -> channelNames().equals(Arrays.asList("Sports Arena 1", "Sports Arena 2")));
        // Reads the favourites LiveData from the activity's own ViewModel, so switching to Sports
        // must have removed the observer that the favourite list added.
        assertFalse(ViewModelProviders.of(activity, activity.viewModelFactory).get(ChannelViewModel.class).getFavourites().hasObservers());
    }

    @Test
    public void channelLockNeedsAPasswordAndTheFirstLockCreatesOne() {
        // With user_password removed, the first lock press offers to create a password.
        Prefs.putString("user_password", null);
        start("live", "EXOPlayer");
        click(R.id.lock_button);
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create a password", ((TextView) create.findViewById(R.id.dialog_title)).getText().toString());
        ((EditText) create.findViewById(R.id.password)).setText("4321");
        ((EditText) create.findViewById(R.id.confirm_password)).setText("4321");
        create.findViewById(R.id.save_password).performClick();
        assertEquals("4321", Prefs.getString("user_password"));
        assertFalse(create.isShowing());

        // Locks the playing channel; moving up and back down returns to it and raises the password
        // prompt.
        click(R.id.lock_button);
        key(19);
        key(20);
        enterPassword("8876");
        // A wrong password shows a toast and does not play the channel; requests are cleared next,
        // so the stream wait below proves that the right password started playback.
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        StandIns.server().clearRequests();
        key(19);
        key(20);
        enterPassword("4321");
        StandIns.waitFor("the unlocked play", () -> StandIns.server().requestedPaths().contains("/live/alice/alice123/101.ts"));

        // Pressing lock on a locked channel and giving the password unlocks it; the database check
        // confirms that 101 has no locked row.
        click(R.id.lock_button);
        enterPassword("4321");
        StandIns.waitFor("the unlock", () -> settings().countLocked("101", 1) == 0);
        key(19);
        key(20);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("001 |  World News 24", channelName.getText().toString());
    }

    @Test
    public void adultAndLockedCategoriesNeedThePassword() {
        // show_adults adds the adult category, which comes last.
        Prefs.setBoolean("show_adults", true);
        start("live", "EXOPlayer");
        assertEquals(Arrays.asList("Favorite", "News", "Sports", "Adult +18"), categoryNames());
        // Opening the adult category asks for the password before its channels are listed.
        selectCategory(3);
        enterPassword("8876");
        StandIns.waitFor("the adult channels", () -> channelNames().equals(Arrays.asList("Late Night XXX", "Adult Channel")));

        // Long-pressing row 2, Sports, offers to lock that category, and yes locks it.
        packages.getOnItemLongClickListener().onItemLongClick(packages, null, 2, 2);
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Lock category", ((TextView) lock.findViewById(R.id.dialog_title)).getText().toString());
        lock.findViewById(R.id.yes_button).performClick();
        selectCategory(2);
        // The counter already shows the third of four categories while the password prompt is
        // open.
        assertEquals("Kategori:[3/4]", text(R.id.category_total));
        // An empty password is rejected, and the list keeps showing the adult channels.
        enterPassword("");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Late Night XXX", "Adult Channel"), channelNames());

        // A second long press on the locked category, with the password, unlocks it, so selecting
        // it again raises no prompt.
        packages.getOnItemLongClickListener().onItemLongClick(packages, null, 2, 2);
        enterPassword("8876");
        selectCategory(2);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StandIns.waitFor("the sports channels", () -> channelNames().equals(Arrays.asList("Sports Arena 1", "Sports Arena 2")));
    }

    @Test
    public void searchByNameThenBackClosesSearchMenuAndScreen() {
        start("live", "EXOPlayer");
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        click(R.id.search_button_control);
        SearchView search = activity.findViewById(R.id.channel_search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("news", true);
        // Matching ignores case: "news" finds the two names containing "News" and skips Global
        // Headlines.
        StandIns.waitFor("the search results", () -> channelNames().equals(Arrays.asList("World News 24", "City Local News")));
        // Each back press closes one layer, first the search view and then the menu; only the
        // third press finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.findViewById(R.id.menu_layout).getVisibility());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void radioPlaysThroughLibVlcWithAnyOtherPlayer() throws Exception {
        // Clock threads already alive from earlier tests in the same JVM are collected, so they
        // are left out of the set checked at the end.
        Set<Thread> others = StandIns.clockThreads(LiveActivity.class, Collections.emptySet());
        start("radio_streams", "VLC");
        assertEquals(Arrays.asList("Favorite", "Radio"), categoryNames());
        assertEquals(Arrays.asList("Radio One FM", "Jazz Radio", "Classic Radio"), channelNames());
        // The libVLC player is read from the private field mediaPlayer2, so the test can assert on
        // its media and state directly.
        Field field = LiveActivity.class.getDeclaredField("mediaPlayer2");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(activity);
        assertEquals(StandIns.server().getBaseUrl() + "live/alice/alice123/401.ts", player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
        assertTrue(player.getVideoLayout() == activity.findViewById(R.id.video_layout));
        assertEquals(View.GONE, activity.findViewById(R.id.audio_button).getVisibility());
        // One key moves to the next radio channel, 402, which plays at once.
        key(19);
        assertTrue(player.getMedia().getUri().toString().endsWith("/402.ts") && player.isPlaying());
        // Stopping the screen stops playback and detaches the video layout; restarting plays the
        // same channel again and reattaches the layout.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        assertNull(player.getVideoLayout());
        controller.start().resume();
        assertTrue(player.getMedia().getUri().toString().endsWith("/402.ts") && player.isPlaying());
        assertTrue(player.getVideoLayout() == activity.findViewById(R.id.video_layout));
        // Only the clock threads this screen started are kept, so the final wait checks exactly
        // those.
        Set<Thread> clock = StandIns.clockThreads(LiveActivity.class, others);
        controller.pause().stop().destroy();
        // Cleared so tearDown does not take the destroyed screen through shutdown a second time.
        controller = null;
        assertTrue(player.isReleased());
        StandIns.waitForEnd(clock);
    }

    @Test
    public void lockedFirstChannelAsksForThePasswordWithLibVlcToo() throws Exception {
        // Writes a flag for channel 401 straight into the settings table before the screen opens;
        // the assertions below expect the first radio channel to be locked.
        new SettingsViewModel(AppDatabase.getInstance(StandIns.context()).settingsDao()).updateFlag("401", 1, true, 2);
        start("radio_streams", "VLC");
        Field field = LiveActivity.class.getDeclaredField("mediaPlayer2");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(activity);
        // The locked first channel stays silent until the password is entered; after that, 401
        // plays on the video layout.
        assertFalse(player.isPlaying());
        enterPassword("8876");
        assertTrue(player.getMedia().getUri().toString().endsWith("/401.ts") && player.isPlaying());
        assertTrue(player.getVideoLayout() == activity.findViewById(R.id.video_layout));
    }

    private SettingsViewModel settings() {
        // Built with the activity and its viewModelFactory, so it returns the same
        // SettingsViewModel instance the screen uses.
        return ViewModelProviders.of(activity, activity.viewModelFactory).get(SettingsViewModel.class);
    }

    private void selectCategory(int position) {
        // Calls the selection listener directly, with the position also used as the row id.
        packages.getOnItemSelectedListener().onItemSelected(packages, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enterPassword(String password) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The latest AlertDialog has to be showing, so typing a password when no prompt is up
        // fails the test here instead of being ignored.
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.password)).setText(password);
        prompt.findViewById(R.id.enter_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long millis) {
        // Advances the main looper's clock and runs every message posted for that span, so delayed
        // steps fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean requested(String part) {
        return StandIns.server().requestedPaths().stream().anyMatch(p -> p.contains(part));
    }

    private List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < packages.getAdapter().getCount(); i++) {
            names.add(((Category) packages.getAdapter().getItem(i)).getCategoryName());
        }
        return names;
    }

    private List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            names.add(((Channel) channels.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
