/*
 * Dagger injector for a SeriesActivity: the builder takes the running activity, and build makes
 * the injector that fills it.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.SeriesActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SeriesActivitySubcomponent extends AndroidInjector<SeriesActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SeriesActivity> {
    }
}
