/*
 * Stores a view-model factory directly in a SplashScreen's mViewModelFactory field, with no
 * checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class SplashScreenInjector {

    public static void setSplashScreenInjector(SplashScreen splashScreen, MapViewModelFactory viewModelFactory) {
        splashScreen.mViewModelFactory = viewModelFactory;
    }
}
