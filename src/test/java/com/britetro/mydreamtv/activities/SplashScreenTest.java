package com.britetro.mydreamtv.activities;

import static com.britetro.mydreamtv.StandIns.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
    }

    private SplashScreen start(String mac) {
        Prefs.putString("mac_address", mac);
        SplashScreen activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        return activity;
    }

    @Test
    public void oneServerActivatesAndOpensHome() {
        SplashScreen activity = start(StandIns.ONE_SERVER_MAC);
        waitFor("SplashScreen to finish", activity::isFinishing);
        assertEquals("Active", Prefs.getString("status"));
    }
}
