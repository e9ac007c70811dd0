/*
 * One Robolectric run that walks the app from launch to home and prints each step with a
 * "[StartApp]" prefix instead of asserting. It resets StandIns, stores the registered MAC,
 * resolves and starts the manifest's launcher activity, grants every permission it asked for and
 * waits for it to finish. It then starts the activity the splash launched and waits until both
 * home rows have items before listing them. It fails only through a waitFor timeout or an
 * exception along the way.
 */
package com.britetro.mydreamtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetro.mydreamtv.adapter.MovieAdapter;
import com.britetro.mydreamtv.adapter.SeriesAdapter;
import com.britetro.mydreamtv.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command (not a test; surefire's default includes skip it):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Runs the app as its users do: the launcher activity from the manifest, the permission result
 * Android gives, activation and download against the stand-in servers, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.reset();
        String mac = StandIns.ONE_SERVER_MAC;
        Prefs.putString("mac_address", mac);
        say("Stand-in IPTV server: " + StandIns.server().getBaseUrl() + "player_api.php");
        say("Panel: " + StandIns.server().getPanelUrl() + " (prefs panel_url/panel_key); device MAC " + mac + " (registered in stubs/iptv-data.json)");

        // The launcher is found by intent, not by class, so the activity the manifest marks as
        // LAUNCHER is the one that runs; get(0) takes the first match and throws if there is none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(StandIns.context().getPackageName());
        ResolveInfo info = StandIns.context().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        say("Screen 1: " + info.activityInfo.name + " (LAUNCHER) asks for " + Arrays.toString(request.requestedPermissions));
        // One PERMISSION_GRANTED per requested permission, in the same order, as Android answers
        // when the user allows them all.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        say("  permissions granted; MAC shown: " + text(splash, R.id.mac_address));
        say("  activation message: " + text(splash, R.id.activation_message));
        // The activity finishes itself once activation and the download are done, so isFinishing
        // is the signal to go on.
        StandIns.waitFor("activation and the content download", splash::isFinishing);
        say("  account " + Prefs.getString("username") + " on " + Prefs.getString("domain") + ": " + Prefs.getString("status") + "; lists downloaded");

        // Home is built from the intent the splash actually started, so the run follows whatever
        // class the splash chose.
        Intent home = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        RecyclerView movies = main.findViewById(R.id.rv_latest_movies);
        RecyclerView series = main.findViewById(R.id.rv_latest_series);
        // The rows fill asynchronously after setup; both need at least one item before they are
        // read.
        StandIns.waitFor("home's rows", () -> count(movies) > 0 && count(series) > 0);
        say("Screen 2: " + home.getComponent().getClassName() + " (home)");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(movies); i++) {
            names.add(((MovieAdapter) movies.getAdapter()).getMovie(i).getTitle());
        }
        say("  latest movies: " + names);
        names.clear();
        for (int i = 0; i < count(series); i++) {
            names.add(((SeriesAdapter) series.getAdapter()).getSeries(i).getName());
        }
        say("  latest series: " + names);
        say("  " + text(main, R.id.mac_address) + " | " + text(main, R.id.account_valid));
    }

    private static int count(RecyclerView view) {
        // An adapter not yet attached counts as 0 items, so the wait keeps polling instead of
        // throwing.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns null text into "null" instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void say(String line) {
        System.out.println("[StartApp] " + line);
    }
}
