/*
 * Shared test setup built around one lazily started IptvServer held in a static field. reset runs
 * before each test: it closes and drops the AppDatabase and VolleyQueue singletons, reopens Prefs
 * on the "user_info" file, points the panel prefs at the server and forgets the requests it
 * recorded. launch drives SplashScreen through the permission result, and activate also waits for
 * it to finish; signIn writes an account directly for tests that skip activation. waitFor,
 * clockThreads and waitForEnd let tests wait on work done off the main thread.
 */
package com.britetro.mydreamtv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.britetro.mydreamtv.activities.SplashScreen;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.stubs.IptvServer;
import com.britetro.mydreamtv.utils.Prefs;
import com.britetro.mydreamtv.utils.VolleyQueue;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in IPTV server and panel (one per Robolectric sandbox), the
 * settings that point the app at it, and a wait that lets the main looper run while the
 * stand-in answers on its own threads.
 */
public final class StandIns {
    /** Device MACs from stubs/iptv-data.json. */
    public static final String ONE_SERVER_MAC = "00:1a:79:00:00:01";
    public static final String TWO_SERVERS_MAC = "00:1a:79:00:00:02";

    private static IptvServer server;

    private StandIns() {
    }

    /**
     * synchronized so two callers cannot both start a server; a failure to start is rethrown
     * unchecked, so callers need no throws clause.
     */
    public static synchronized IptvServer server() {
        if (server == null) {
            try {
                server = new IptvServer().start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh app state: statics that outlive Robolectric's per-test application are cleared,
     * Prefs is opened as SplashScreen opens it, and the panel settings point at the stand-in.
     */
    public static void reset() throws Exception {
        // The database is closed before the field is cleared, so the next getInstance opens a new
        // one instead of reusing the handle bound to an earlier test's application.
        AppDatabase database = (AppDatabase) clearStatic(AppDatabase.class, "instance");
        if (database != null) {
            database.close();
        }
        clearStatic(VolleyQueue.class, "instance");
        // The same file name and mode SplashScreen uses, so the app and the test read the same
        // settings.
        Prefs.preferences = context().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();
        Prefs.putString("panel_url", server().getPanelUrl());
        Prefs.putString("panel_key", server().getPanelKey());
        // Requests left over from an earlier test are dropped, so assertions see only this test's
        // traffic.
        server().clearRequests();
        enableClicks();
    }

    /**
     * ButterKnife's debounce is a static flag that the main looper turns back on after a click; a
     * click left unidled (by an earlier test, or just before another click) keeps it off.
     */
    public static void enableClicks() throws Exception {
        // Reflection on ButterKnife's private static "enabled" field; getDeclaredField throws if
        // that name is not found.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Starts the launcher screen for a registered device, gives it the permission result Android
     * gives, and returns it; activate() also waits until the content download has opened home.
     */
    public static SplashScreen launch(String mac) {
        // Saved before the activity is built, so SplashScreen reads this MAC when it starts.
        Prefs.putString("mac_address", mac);
        SplashScreen activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The grant is handed straight to the activity with request code 1, without reading what
        // it asked for.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        return activity;
    }

    public static SplashScreen activate(String mac) {
        SplashScreen activity = launch(mac);
        waitFor("the content download to open home", activity::isFinishing);
        return activity;
    }

    /** An account already chosen, as SplashScreen's saveServerInfo leaves it. */
    public static void signIn(String user, String pass) {
        Prefs.putString("username", user);
        Prefs.putString("password", pass);
        // getBaseUrl ends in "/", as LinkUtils expects of "domain".
        Prefs.putString("domain", server().getBaseUrl());
        Prefs.putString("outputFormat", "ts");
    }

    public static SharedPreferences prefs() {
        return Prefs.preferences;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that becomes true
        // during the last idle still passes; each pass sleeps 20 ms so the server and Volley
        // threads can answer.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The clock threads (the activity's own Thread subclasses) alive now, but for those in before. */
    public static Set<Thread> clockThreads(Class<?> activity, Set<Thread> before) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matching on the activity's name plus "$" counts only classes nested in that
            // activity; threads already in before are left out, so threads from earlier screens do
            // not count.
            if (thread.getClass().getName().startsWith(activity.getName() + "$") && !before.contains(thread)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Waits until the clock threads that a destroyed screen started have ended. */
    public static void waitForEnd(Set<Thread> clocks) {
        // An empty set never satisfies the condition, so waiting on a screen that started no clock
        // thread times out after 30 s.
        waitFor("the clock thread to end", () -> !clocks.isEmpty() && clocks.stream().noneMatch(Thread::isAlive));
    }

    /**
     * Returns the old value so the caller can close it, as reset does with the database.
     */
    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
