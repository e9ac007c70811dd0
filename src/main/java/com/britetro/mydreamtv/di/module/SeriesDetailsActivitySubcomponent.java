/*
 * Gives Dagger an injector per SeriesDetailsActivity; the builder is seeded with the activity, and
 * build returns its injector.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.SeriesDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SeriesDetailsActivitySubcomponent extends AndroidInjector<SeriesDetailsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SeriesDetailsActivity> {
    }
}
