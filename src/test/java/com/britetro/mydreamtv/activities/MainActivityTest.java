/*
 * Robolectric tests of the home screen. Each test activates an account through StandIns and takes
 * the intent that activation starts. It builds MainActivity with that intent, then checks the
 * account fields, the message and radio visibility, the two latest rows, and which screen each
 * click starts. The open helper blocks until both row adapters and the radio channel list exist,
 * so assertions never see a half-loaded screen. It also clears activities started during loading,
 * so click reports only what the click itself started.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built fresh by open in every test; the row, text and click helpers read views from it, so
     * open must run before any of them.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Shared StandIns state is reset before every test; each test then activates or seeds only
        // what it needs.
        StandIns.reset();
    }

    /** Home as the download opens it, once its rows are loaded. */
    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so loading has begun before
        // the wait below starts polling.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIns.waitFor("the rows", () -> row(R.id.rv_latest_movies).getAdapter() != null
                && row(R.id.rv_latest_series).getAdapter() != null && main.radioViewModel.getRadioChannels().getValue() != null);
        // Drops intents started while loading, so the first click in a test cannot report a
        // leftover screen.
        shadowOf(main).clearNextStartedActivities();
    }

    private RecyclerView row(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The screen and extras the click starts, e.g. "LiveActivity live EXOPlayer". */
    private String click(View view, String... extras) {
        view.performClick();
        // Idling the main looper runs work the click posted, such as a listener that starts an
        // activity, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A null intent reads "nothing"; otherwise the short class name loses its ".activities."
        // prefix, so ".activities.LiveActivity" becomes "LiveActivity".
        String started = next == null ? "nothing" : next.getComponent().getShortClassName().replace(".activities.", "");
        for (String extra : extras) {
            // Each requested extra is appended after a space in the order given, so "id" then
            // "player" yields "LiveActivity live EXOPlayer".
            started += " " + next.getStringExtra(extra);
        }
        return started;
    }

    @Test
    public void homeShowsTheAccountAndTheLatestRowsWhosePostersOpenDetails() {
        // The intent activation started is passed on, so home opens with whatever extras the
        // account check put into it.
        open(shadowOf(StandIns.activate(StandIns.ONE_SERVER_MAC)).getNextStartedActivity());
        assertEquals("Mac address: 00:1a:79:00:00:01", text(R.id.mac_address));
        // The expected expiry is that fixed millisecond value formatted as yyyy/MM/dd in the
        // default time zone, the same way the screen is expected to render it.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(4102444800000L));
        assertEquals("Expire in: " + date, text(R.id.account_valid));
        assertEquals(View.VISIBLE, main.findViewById(R.id.messages_layout).getVisibility());
        assertEquals("Welcome to MyDream TV! New movies every week.", text(R.id.messages_txt_view));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lil_radio).getVisibility());
        // Both item counts are joined into one string, so a failure shows both rows at once.
        assertEquals("5 3", row(R.id.rv_latest_movies).getAdapter().getItemCount() + " " + row(R.id.rv_latest_series).getAdapter().getItemCount());
        // The newest first: movie stream 1005 ("After Dark"), series 3 ("Midnight Stories").
        assertEquals("MovieDetailsActivity 1005", click(row(R.id.rv_latest_movies).getChildAt(0), "id"));
        assertEquals("SeriesDetailsActivity 3", click(row(R.id.rv_latest_series).getChildAt(0), "id"));
    }

    @Test
    public void menuRowsOpenTheirScreensSettingsWithThePasswordExitAfterAsking() {
        open(shadowOf(StandIns.activate(StandIns.ONE_SERVER_MAC)).getNextStartedActivity());
        assertEquals("LiveActivity live EXOPlayer", click(main.findViewById(R.id.lil_live), "id", "player"));
        assertEquals("LiveActivity radio_streams EXOPlayer", click(main.findViewById(R.id.lil_radio), "id", "player"));
        assertEquals("MoviesActivity", click(main.findViewById(R.id.lil_movies)));
        assertEquals("SeriesActivity", click(main.findViewById(R.id.lil_series)));
        // The empty and wrong entries must start nothing and toast "Wrong Password". Only "8876"
        // opens settings; no toast is shown then, so the text reads "null".
        for (String entry : new String[]{"", "1234", "8876"}) {
            // Clears the last toast so one from the previous pass cannot satisfy this pass's
            // check.
            ShadowToast.reset();
            click(main.findViewById(R.id.lil_settings));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.password)).setText(entry);
            String started = click(dialog.findViewById(R.id.enter_password));
            assertEquals(entry.equals("8876") ? "SettingsActivity null" : "nothing Wrong Password", started + " " + ShadowToast.getTextOfLatestToast());
        }
        click(main.findViewById(R.id.lil_exit));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.cancel_button));
        // Cancel must dismiss the exit dialog and leave the activity running.
        assertFalse(dialog.isShowing() || main.isFinishing());
        // Back raises the same exit dialog; only its yes button finishes home.
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button));
        assertTrue(main.isFinishing());
    }

    @Test
    public void unlimitedAccountWithoutMessageOrRadioChannels() {
        Intent intent = shadowOf(StandIns.activate("00:1a:79:00:00:03")).getNextStartedActivity();
        // A single channel of type "live" is stored before home opens. The radio item must then
        // hide because no radio channel exists, even though the channel table is not empty.
        Channel news = new Channel(0, 1, "World News 24", "live", 101, "", "", "1600000000", "1", "", 0, "", 0, 0, 0);
        new ChannelViewModel(AppDatabase.getInstance(StandIns.context()).liveStreamDao()).insertItems(Collections.singletonList(news));
        open(intent);
        assertEquals("Expire in: Unlimited", text(R.id.account_valid));
        assertEquals(View.GONE, main.findViewById(R.id.messages_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lil_radio).getVisibility());
    }

    @Test
    public void nearExpiryShowsTheDaysLeft() {
        // frank expires 5 days after the account check; whole days are shown, so 4 once a second has passed.
        open(shadowOf(StandIns.activate("00:1a:79:00:00:08")).getNextStartedActivity());
        // The shown text doubles as the failure message, so a mismatch reports what the screen
        // said.
        assertTrue(text(R.id.account_valid), text(R.id.account_valid).matches("Expire in: [45] days"));
    }
}
