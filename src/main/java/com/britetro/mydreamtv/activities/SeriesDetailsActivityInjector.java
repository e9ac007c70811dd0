/*
 * Stores a view-model factory directly in a SeriesDetailsActivity's package-visible
 * viewModelFactory field, with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class SeriesDetailsActivityInjector {

    public static void setSeriesDetailsInjector(SeriesDetailsActivity seriesDetailsActivity, MapViewModelFactory viewModelFactory) {
        seriesDetailsActivity.viewModelFactory = viewModelFactory;
    }
}
