/*
 * Declares how Dagger gets the database and its data sources. provideAppDatabase wraps
 * AppDatabase.getInstance, and each other method takes that database and returns one of its daos.
 * No method carries a scope, so Dagger calls a method again for each request.
 */
package com.britetro.mydreamtv.di.module;

import android.app.Application;

import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.category.CategoryDataSource;
import com.britetro.mydreamtv.database.items.ItemCache;
import com.britetro.mydreamtv.database.series.SeriesDao;
import com.britetro.mydreamtv.database.settings.SettingsDataSource;
import com.britetro.mydreamtv.database.vod.VodDao;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    @Provides
    AppDatabase provideAppDatabase(Application application) {
        return AppDatabase.getInstance(application);
    }

    /**
     * ItemCache is served by the live stream dao; further down, CategoryDataSource and
     * SettingsDataSource are served by the category and settings daos.
     */
    @Provides
    ItemCache provideItemCache(AppDatabase database) {
        return database.liveStreamDao();
    }

    @Provides
    CategoryDataSource provideCategoryDataSource(AppDatabase database) {
        return database.categoryDao();
    }

    @Provides
    VodDao provideVodDao(AppDatabase database) {
        return database.vodDao();
    }

    @Provides
    SeriesDao provideSeriesDao(AppDatabase database) {
        return database.seriesDao();
    }

    @Provides
    SettingsDataSource provideSettingsDataSource(AppDatabase database) {
        return database.settingsDao();
    }
}
