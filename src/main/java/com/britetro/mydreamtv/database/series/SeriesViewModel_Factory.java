/*
 * Builds SeriesViewModel instances for Dagger. The constructor and create both keep a SeriesDao
 * provider, and newInstance asks that provider for a dao on each build before passing it to the
 * view model's constructor.
 */
package com.britetro.mydreamtv.database.series;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() builds a new SeriesViewModel on every call.
 */
public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
    private final Provider<SeriesDao> provider;

    public SeriesViewModel_Factory(Provider<SeriesDao> provider) {
        this.provider = provider;
    }

    @Override
    public SeriesViewModel get() {
        return newInstance(provider);
    }

    public static SeriesViewModel_Factory create(Provider<SeriesDao> provider) {
        return new SeriesViewModel_Factory(provider);
    }

    public static SeriesViewModel newInstance(Provider<SeriesDao> provider) {
        return new SeriesViewModel(provider.get());
    }
}
