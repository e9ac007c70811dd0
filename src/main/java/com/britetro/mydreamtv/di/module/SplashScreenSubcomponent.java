/*
 * Lets Dagger inject a SplashScreen: the builder takes the activity instance, then build yields
 * the injector for it.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.SplashScreen;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashScreenSubcomponent extends AndroidInjector<SplashScreen> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashScreen> {
    }
}
