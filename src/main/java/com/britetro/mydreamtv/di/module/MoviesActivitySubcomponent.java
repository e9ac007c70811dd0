/*
 * Defines the Dagger injector for MoviesActivity; its builder is seeded with the activity before
 * build creates the injector.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.MoviesActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MoviesActivitySubcomponent extends AndroidInjector<MoviesActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MoviesActivity> {
    }
}
