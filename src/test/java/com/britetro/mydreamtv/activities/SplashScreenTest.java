/*
 * Covers the splash screen's activation path. The panel is asked about the device MAC, an account
 * is chosen when several come back, and the account is checked on the IPTV server. Its fields are
 * stored in Prefs, the live, movie and series lists and their categories are saved to the Room
 * database, and MainActivity opens. Other tests cover blocked accounts, panel error replies, an
 * unreachable panel, a server reply with no body, refused list credentials and no network at
 * start. The helpers wait for the loading view to go, read texts, check the coloured panel name in
 * the activation message, and join a SQL column into text.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.utils.Prefs;

import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
    }

    @Test
    public void oneServerActivatesAndOpensHome() {
        // activate returns the activity after the whole one-server run, so no waiting is needed
        // below.
        SplashScreen activity = StandIns.activate(StandIns.ONE_SERVER_MAC);

        assertEquals(StandIns.ONE_SERVER_MAC, text(activity, R.id.mac_address));
        assertEquals(StandIns.ONE_SERVER_MAC, Prefs.getString("mac_address"));
        assertColoredPanel(activity, activity.getString(R.string.activation_message, StandIns.ONE_SERVER_MAC));
        assertEquals("alice", Prefs.getString("username"));
        assertEquals("Active", Prefs.getString("status"));
        assertEquals("Welcome to MyDream TV! New movies every week.", Prefs.getString("message"));
        // The time zone and allowed formats live in static Prefs fields. The first allowed format
        // becomes the stored output format.
        assertEquals("Europe/London", Prefs.timeZone);
        assertEquals(Arrays.asList("ts", "m3u8"), Prefs.outputFormats);
        assertEquals("ts", Prefs.getString("outputFormat"));
        // exp_date_long keeps the raw seconds. Both dates are expected in formatTimestamp's
        // output, so the check uses the app's own formatting.
        assertEquals("4102444800", Prefs.getString("exp_date_long"));
        assertEquals(SplashScreen.formatTimestamp("4102444800", "yyyy/MM/dd"), Prefs.getString("exp_date"));
        assertEquals(SplashScreen.formatTimestamp("1609459200", "yyyy/MM/dd"), Prefs.getString("created_at"));
        assertEquals("no", Prefs.getString("is_trial"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server requests go through the configured client.
        assertEquals(60000, ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).readTimeoutMillis());
    }

    @Test
    public void severalServersActivateTheChosenOneAndDownloadItsLists() {
        // launch does not wait. With two accounts, the picker shows and no player_api request is
        // sent until one is activated.
        SplashScreen activity = StandIns.launch(StandIns.TWO_SERVERS_MAC);
        waitUntilLoaded(activity);
        Spinner spinner = activity.findViewById(R.id.spinner_activation);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_layout).getVisibility());
        assertFalse(StandIns.server().requestedPaths().stream().anyMatch(p -> p.startsWith("/player_api.php")));

        // Choosing index 1 stores bob's username before Activate is pressed.
        spinner.setSelection(1);
        StandIns.waitFor("bob chosen", () -> Prefs.getString("username").equals("bob"));
        activity.findViewById(R.id.activate_btn).performClick();
        StandIns.waitFor("home to open", activity::isFinishing);

        // This account has no expiry: the text reads Forever and the raw value stays empty.
        assertEquals("Forever", Prefs.getString("exp_date"));
        assertEquals("", Prefs.getString("exp_date_long"));
        assertEquals("m3u8", Prefs.getString("outputFormat"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Rows are ordered by id, so the ids must come back in the order they were inserted.
        assertEquals("101,102,103,201,202,301,302,401,402,403", column("SELECT streamId FROM live_table ORDER BY id"));
        assertEquals("1001,1002,1003,1004,1005", column("SELECT streamId FROM vod_table ORDER BY id"));
        assertEquals("1,2,3", column("SELECT seriesId FROM series_table ORDER BY id"));
        // Each row reads id:name:type in insertion order. Favorite (-1, type 0) comes first,
        // followed by the type 1, 2 and 3 categories. Each list type has its own Adult +18.
        assertEquals("-1:Favorite:0,1:News:1,2:Sports:1,3:Adult +18:1,4:Radio:1,10:Action:2,11:Comedy:2,12:Adult +18:2,20:Drama:3,21:Sci-Fi:3,22:Adult +18:3",
                column("SELECT categoryId || ':' || categoryName || ':' || categoryType FROM category_table ORDER BY rowid"));
    }

    @Test
    public void blockedAccountsShowTheirMessageAndGoNoFurther() {
        // Each row holds the MAC, the username the message names, and the name of the string
        // resource for the message.
        String[][] cases = {
                {"00:1a:79:00:00:04", "carol", "activate_expired"},
                {"00:1a:79:00:00:05", "dave", "activate_disabled"},
                {"00:1a:79:00:00:06", "eve", "activate_banned"},
                {"00:1a:79:00:00:07", "ghost", "account_notexist"}};
        for (String[] c : cases) {
            SplashScreen activity = StandIns.launch(c[0]);
            waitUntilLoaded(activity);
            // getIdentifier resolves the resource name at run time, giving 0 if it is missing.
            int message = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message) + ", Username: " + c[1], text(activity, R.id.error_message));
            // Activate again: the account check still refuses.
            activity.findViewById(R.id.activate_btn).performClick();
            waitUntilLoaded(activity);
            assertFalse(activity.isFinishing());
            // The last intent started is still the permission request, not home.
            assertNull(shadowOf(activity).peekNextStartedActivity().getComponent());
            // status stays empty, so no account fields were saved for a refused account.
            assertEquals("", Prefs.getString("status"));
        }
        // Across all four cases, no movie list was ever downloaded.
        assertEquals("", column("SELECT name FROM vod_table"));
    }

    @Test
    public void panelAndServerFailuresShowTheirMessages() {
        // The panel answers with an error status: its message is shown.
        SplashScreen activity = StandIns.launch("00:1a:79:00:00:99");
        waitUntilLoaded(activity);
        // The panel's own error text is shown as received.
        assertEquals("Device 00:1a:79:00:00:99 is not registered", text(activity, R.id.error_message));

        // An IPTV server that answers without a body counts as offline.
        activity = StandIns.launch(StandIns.TWO_SERVERS_MAC);
        waitUntilLoaded(activity);
        // The domain now points at a path that answers with no body. Pressing Activate repeats the
        // server check against it.
        Prefs.putString("domain", StandIns.server().getBaseUrl() + "nothing/");
        activity.findViewById(R.id.activate_btn).performClick();
        waitUntilLoaded(activity);
        assertEquals(activity.getString(R.string.not_online), text(activity, R.id.error_message));

        // A panel that cannot be reached.
        Prefs.putString("panel_url", "http://localhost:1/panel.php");
        activity = StandIns.launch(StandIns.ONE_SERVER_MAC);
        waitUntilLoaded(activity);
        assertColoredPanel(activity, activity.getString(R.string.server_error_message, StandIns.ONE_SERVER_MAC));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedListDownloadShowsOfflineAndTheServerPickerAgain() {
        SplashScreen activity = StandIns.launch(StandIns.TWO_SERVERS_MAC);
        waitUntilLoaded(activity);
        // Lists asked for with credentials the server refuses: it answers no list.
        Prefs.putString("password", "wrong");
        // The client is rebuilt on the stored domain so the list requests below use it along with
        // the wrong password.
        RetrofitClient.setBaseUrl(Prefs.getString("domain"));
        activity.readIntentExtras();
        StandIns.waitFor("the offline message", () -> activity.findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.not_online), text(activity, R.id.error_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNetworkAtStartShowsOffline() {
        ConnectivityManager manager = (ConnectivityManager) StandIns.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active but disconnected Wi-Fi network. The screen must show offline without sending a
        // single request.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        SplashScreen activity = StandIns.launch(StandIns.ONE_SERVER_MAC);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.not_online), text(activity, R.id.activation_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_message).getVisibility());
        assertTrue(StandIns.server().requestedPaths().isEmpty());
    }

    /**
     * The loading view being GONE is the only signal used that a step has finished, success or
     * failure.
     */
    private static void waitUntilLoaded(SplashScreen activity) {
        StandIns.waitFor("the splash screen to stop loading",
                () -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    private static String text(SplashScreen activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Expects exactly one ForegroundColorSpan over the 13 characters of panel.example at their
     * first position. If the name were missing, indexOf gives -1 and the range [-1, 12] can never
     * match.
     */
    private static void assertColoredPanel(SplashScreen activity, String expected) {
        CharSequence message = ((TextView) activity.findViewById(R.id.activation_message)).getText();
        assertEquals(expected, message.toString());
        Spanned spanned = (Spanned) message;
        ForegroundColorSpan[] spans = spanned.getSpans(0, message.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        int start = expected.indexOf("panel.example");
        assertArrayEquals(new int[]{start, start + 13}, new int[]{spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])});
    }

    /**
     * Joins the first column of every row with commas and no trailing comma, giving an empty
     * string when there are no rows. getString returns numbers as their text. The try block closes
     * the cursor.
     */
    private static String column(String sql) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = AppDatabase.getInstance(StandIns.context()).getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }
}
