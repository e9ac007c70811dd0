/*
 * Gives Dagger a SeriesDao: get takes an AppDatabase from databaseProvider and has
 * AppModule.provideSeriesDao return the database's series dao.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.series.SeriesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeriesDaoFactory implements Factory<SeriesDao> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public SeriesDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static SeriesDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
        return new SeriesDaoFactory(module, databaseProvider);
    }

    @Override
    public SeriesDao get() {
        // Every get repeats both calls. If the module returns null, checkNotNull throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideSeriesDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
