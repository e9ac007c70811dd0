/*
 * Gives Dagger a VodDao: get fetches an AppDatabase from databaseProvider and has
 * AppModule.provideVodDao return the database's vod dao.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.vod.VodDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VodDaoFactory implements Factory<VodDao> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public VodDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static VodDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
        return new VodDaoFactory(module, databaseProvider);
    }

    @Override
    public VodDao get() {
        // The module is called afresh on every get; a null result throws a NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(module.provideVodDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
