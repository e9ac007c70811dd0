/*
 * Lets Dagger build an injector for a MainActivity, seeded with that activity through the builder
 * before build.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
