/*
 * Gives Dagger a CategoryDataSource: get asks databaseProvider for an AppDatabase and hands it to
 * AppModule.provideCategoryDataSource, which returns the database's category dao.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.category.CategoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryDataSourceFactory implements Factory<CategoryDataSource> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public CategoryDataSourceFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static CategoryDataSourceFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
        return new CategoryDataSourceFactory(module, databaseProvider);
    }

    @Override
    public CategoryDataSource get() {
        // Each get calls the module again. A null result throws a NullPointerException with the
        // message below rather than being injected.
        return Preconditions.checkNotNull(module.provideCategoryDataSource(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
