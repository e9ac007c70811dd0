/*
 * Dagger factory that builds MovieViewModel instances from a provided VodDao.
 */
package com.britetro.mydreamtv.database.movies;

import com.britetro.mydreamtv.database.vod.VodDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() builds a new MovieViewModel on every call.
 */
public final class MovieViewModel_Factory implements Factory<MovieViewModel> {
    private final Provider<VodDao> provider;

    public MovieViewModel_Factory(Provider<VodDao> provider) {
        this.provider = provider;
    }

    @Override
    public MovieViewModel get() {
        return newInstance(provider);
    }

    public static MovieViewModel_Factory create(Provider<VodDao> provider) {
        return new MovieViewModel_Factory(provider);
    }

    public static MovieViewModel newInstance(Provider<VodDao> provider) {
        // Calls provider.get() each time, so each view model gets whatever VodDao the provider's
        // scope yields.
        return new MovieViewModel(provider.get());
    }
}
