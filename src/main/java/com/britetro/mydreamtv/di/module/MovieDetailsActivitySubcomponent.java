/*
 * Gives Dagger an injector per MovieDetailsActivity; the builder receives the activity instance,
 * and build returns its injector.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.MovieDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MovieDetailsActivitySubcomponent extends AndroidInjector<MovieDetailsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MovieDetailsActivity> {
    }
}
