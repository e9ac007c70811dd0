/*
 * Checks the settings activity and the fragments its navigation menu swaps into
 * fragment_container. It covers the account details shown first, the user settings' password
 * rules, switches, output format and reset, the player choices per content type, and the five
 * server slots. One activity per test is kept in settings and reused by open(). Every action is
 * followed by idling the main looper, so posted fragment transactions and listeners finish before
 * the asserts run.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.utils.Prefs;
import com.google.android.material.navigation.NavigationView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Settings and its fragments, each reached through the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit makes a new test instance per test, so this starts null each time. open() creates it,
     * or the first test builds it directly.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
    }

    private void open(int menuItem) {
        if (settings == null) {
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        }
        ((NavigationView) settings.findViewById(R.id.settings_navigation)).getMenu().performIdentifierAction(menuItem, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return settings.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Fills the old password, new password and confirm fields in that order, for as many entries
     * as are given. With no entries it only clicks; more than three would run past the id array.
     */
    private void click(View view, String... entries) {
        for (int i = 0; i < entries.length; i++) {
            ((EditText) view(new int[]{R.id.old_password, R.id.password, R.id.confirm_password}[i])).setText(entries[i]);
        }
        view.performClick();
        idle();
    }

    @Test
    public void userInfoFirstWithTheAccountThenTheMenuSwapsFragments() {
        StandIns.activate(StandIns.ONE_SERVER_MAC);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // The expected dates use the same yyyy/MM/dd pattern as the screen and are formatted here,
        // not written out, so they follow the formatter's default zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        assertEquals("alice " + day.format(new Date(4102444800000L)) + " " + day.format(new Date(1609459200000L)) + " no " + StandIns.ONE_SERVER_MAC,
                text(R.id.tv_userCode) + " " + text(R.id.tv_expireDate) + " " + text(R.id.tv_createDate) + " " + text(R.id.tv_isTrial) + " " + text(R.id.tv_macAddress));
        String shown = "";
        // The last item is user info, so the loop ends back on the fragment shown at start.
        for (int item : new int[]{R.id.menu_user_settings, R.id.menu_player, R.id.menu_server, R.id.menu_user_info}) {
            open(item);
            shown += settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass().getSimpleName() + " ";
        }
        assertEquals("UserSettingsFragment PlayerFragment ServerFragment UserInfoFragment ", shown);
    }

    @Test
    public void userSettingsCheckThePasswordSaveTheChoicesAndResetBehindThePassword() {
        StandIns.activate(StandIns.ONE_SERVER_MAC);
        open(R.id.menu_user_settings);
        // Each row holds the old password, the new one, its confirmation and the expected toast.
        // Only the last row is accepted and saves 1234.
        String[][] cases = {{"0000", "1234", "1234", "The old password is wrong"}, {"8876", "", "1234", "The password must not be empty"},
            {"8876", "123", "123", "The password must be 4 digits"}, {"8876", "1234", "4321", "The passwords do not match"},
            {"8876", "1234", "1234", "Password saved"}};
        for (String[] c : cases) {
            // Checked before each row, so every refused attempt must leave the stored 8876 in
            // place.
            assertEquals("8876", Prefs.getString("user_password"));
            click(view(R.id.save_password), c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        click(view(R.id.runOnStart));
        click(view(R.id.hideAdult));
        // One click each leaves both preferences true.
        assertTrue(Prefs.getBoolean("runOnStartUp") && Prefs.getBoolean("show_adults"));
        // alice's allowed output formats: ts, m3u8.
        ((Spinner) view(R.id.spinner_output)).setSelection(1);
        idle();
        assertEquals("m3u8", Prefs.getString("outputFormat"));
        // 8876 is now wrong because the last password case saved 1234. That first entry is
        // refused, and 1234 then opens the confirmation.
        for (String entry : new String[]{"8876", "1234"}) {
            click(view(R.id.reset_btn));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.password)).setText(entry);
            dialog.findViewById(R.id.enter_password).performClick();
            idle();
        }
        // The latest toast is still the refusal, and the username survives until the reset is
        // confirmed.
        assertEquals("Wrong Password alice", ShadowToast.getTextOfLatestToast() + " " + Prefs.getString("username"));
        // Confirming clears the credentials and the user password, empties the vod table and
        // restarts at SplashScreen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertEquals("", Prefs.getString("username") + Prefs.getString("password") + Prefs.getString("user_password"));
        assertTrue(AppDatabase.getInstance(StandIns.context()).vodDao().loadAll().blockingGet().isEmpty());
        assertEquals(SplashScreen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerChoicePerContentTypeIsSavedAndRestored() {
        // Index 1 on each spinner is MX Player.
        open(R.id.menu_player);
        ((Spinner) view(R.id.spinner_movies)).setSelection(1);
        ((Spinner) view(R.id.spinner_series)).setSelection(1);
        ((Spinner) view(R.id.spinner_ondemand)).setSelection(1);
        idle();
        // getInt falls back to -1, so live_player reading 0 shows it was stored even though its
        // spinner was not touched.
        assertEquals("0 1 1 1", Prefs.preferences.getInt("live_player", -1) + " " + Prefs.preferences.getInt("movies_player", -1)
                + " " + Prefs.preferences.getInt("series_player", -1) + " " + Prefs.preferences.getInt("ondemand_player", -1));
        // Reopening the fragment reads the saved choices back into the spinners.
        open(R.id.menu_player);
        assertEquals("MX Player MX Player", ((Spinner) view(R.id.spinner_movies)).getSelectedItem() + " "
                + ((Spinner) view(R.id.spinner_ondemand)).getSelectedItem());
        // The same fragment's view made again lists each player once.
        FragmentManager fragments = settings.getSupportFragmentManager();
        Fragment player = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and attaching remakes the fragment's view on the same instance. A count of 2
        // shows the player list was not appended again.
        fragments.beginTransaction().detach(player).commitNow();
        fragments.beginTransaction().attach(player).commitNow();
        assertEquals(2, ((Spinner) view(R.id.spinner_movies)).getCount());
    }

    @Test
    public void eachOfTheFiveServerSlotsShowsAndSavesItsOwnValues() {
        // Slot 2's values are stored before the fragment opens, so selecting the slot must load
        // them.
        Prefs.putString("domain2", "http://tv3.example/");
        Prefs.putString("username2", "carol");
        open(R.id.menu_server);
        Spinner slots = (Spinner) view(R.id.spinner_live);
        assertEquals(5, slots.getCount());
        // Selecting index 2 stores activation_type_id 2 and fills the fields from that slot's
        // keys.
        slots.setSelection(2);
        idle();
        assertEquals(2, Prefs.preferences.getInt("activation_type_id", -1));
        assertEquals("http://tv3.example/ carol", text(R.id.domain_editText) + " " + text(R.id.username_editText));
        ((EditText) view(R.id.password_editText)).setText(" carol123 ");
        view(R.id.save_btn).performClick();
        // The concatenation equals the trimmed value only if one key holds carol123 and the other
        // is empty. The surrounding spaces are dropped on save.
        assertEquals("carol123", Prefs.getString("password2") + Prefs.getString("password0"));
        // Opening again lands on slot 2, whose saved password is shown.
        open(R.id.menu_server);
        assertEquals("carol123", text(R.id.password_editText));
    }
}
