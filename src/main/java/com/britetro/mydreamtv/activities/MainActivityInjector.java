/*
 * Stores a view-model factory directly in a MainActivity's package-visible viewModelFactory field,
 * with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class MainActivityInjector {

    public static void setMainActivityInjector(MainActivity mainActivity, MapViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }
}
