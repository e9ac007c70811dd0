/*
 * Stores a view-model factory directly in a SeriesActivity's package-visible viewModelFactory
 * field, with no checks.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.di.MapViewModelFactory;

public final class SeriesActivityInjector {

    public static void setSeriesInjector(SeriesActivity seriesActivity, MapViewModelFactory viewModelFactory) {
        seriesActivity.viewModelFactory = viewModelFactory;
    }
}
