/*
 * Gives Dagger a SettingsDataSource by passing the AppDatabase from databaseProvider to
 * AppModule.provideSettingsDataSource, which returns the database's settings dao.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.settings.SettingsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsDataSourceFactory implements Factory<SettingsDataSource> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public SettingsDataSourceFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static SettingsDataSourceFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
        return new SettingsDataSourceFactory(module, databaseProvider);
    }

    @Override
    public SettingsDataSource get() {
        // Nothing is cached, so each get reaches the module again. A null return becomes a
        // NullPointerException carrying the message below.
        return Preconditions.checkNotNull(module.provideSettingsDataSource(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
