package com.britetro.mydreamtv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.activities.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
    }

    @Test
    public void reportsTheNetworkStateAndItsChanges() {
        Context context = StandIns.context();
        List<Boolean> reports = new ArrayList<>();
        context.registerReceiver(new ConnectivityReceiver(reports::add), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ConnectivityReceiver.isConnected(context));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.waitFor("the change to be reported", () -> !reports.isEmpty());

        assertFalse(ConnectivityReceiver.isConnected(context));
        assertEquals(false, reports.get(0));
    }

    @Test
    public void splashScreenListensUntilItStops() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(0, receivers());
        controller.get().onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, receivers());
        controller.pause().stop();
        assertEquals(0, receivers());
    }

    private static long receivers() {
        List<BroadcastReceiver> receivers = shadowOf((Application) StandIns.context()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return receivers.stream().filter(r -> r instanceof ConnectivityReceiver).count();
    }
}
