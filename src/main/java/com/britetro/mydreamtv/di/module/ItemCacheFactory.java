/*
 * Gives Dagger an ItemCache: get fetches an AppDatabase from databaseProvider and passes it to
 * AppModule.provideItemCache, which answers with the live stream dao.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.items.ItemCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemCacheFactory implements Factory<ItemCache> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public ItemCacheFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ItemCacheFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
        return new ItemCacheFactory(module, databaseProvider);
    }

    @Override
    public ItemCache get() {
        // Nothing is cached here: each get repeats the module call, and a null result throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideItemCache(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
