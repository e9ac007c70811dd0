package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;

import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
    }

    @Test
    public void oneServerActivatesAndOpensHome() {
        StandIns.activate(StandIns.ONE_SERVER_MAC);
        assertEquals("Active", Prefs.getString("status"));
    }
}
