/*
 * Stores a view-model factory directly in a LiveActivity's package-visible viewModelFactory field,
 * with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class LiveActivityInjector {

    public static void setLiveActivityInjector(LiveActivity liveActivity, MapViewModelFactory viewModelFactory) {
        liveActivity.viewModelFactory = viewModelFactory;
    }
}
