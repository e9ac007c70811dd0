/*
 * A single static setter that puts an activity injector into a QuickPlayerApp, where that app's
 * activityInjector() later hands it out.
 */
package com.britetro.mydreamtv;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class ActivityInjectorSetter {

    /**
     * Writes the package-private field directly, replacing any earlier injector.
     */
    public static void setActivityInjector(QuickPlayerApp app, DispatchingAndroidInjector<Activity> activityInjector) {
        app.activityInjector = activityInjector;
    }
}
