/*
 * Stores a view-model factory directly in a MovieDetailsActivity's package-visible
 * viewModelFactory field, with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class MovieDetailsActivityInjector {

    public static void setMovieDetailsInjector(MovieDetailsActivity movieDetailsActivity, MapViewModelFactory viewModelFactory) {
        movieDetailsActivity.viewModelFactory = viewModelFactory;
    }
}
