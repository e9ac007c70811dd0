/*
 * Stores a view-model factory directly in a MoviesActivity's package-visible viewModelFactory
 * field, with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class MoviesActivityInjector {

    public static void setMoviesInjector(MoviesActivity moviesActivity, MapViewModelFactory viewModelFactory) {
        moviesActivity.viewModelFactory = viewModelFactory;
    }
}
