/*
 * Provides a single Room database named "xtreamplus_db" with DAOs for categories, settings, live
 * streams, movies and series. getInstance builds it once under double-checked locking on the class
 * and returns that same object on every later call.
 */
package com.britetro.mydreamtv.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.britetro.mydreamtv.database.category.CategoryDataSource;
import com.britetro.mydreamtv.database.settings.SettingsDataSource;
import com.britetro.mydreamtv.database.items.ItemCache;
import com.britetro.mydreamtv.database.vod.VodDao;
import com.britetro.mydreamtv.database.series.SeriesDao;

public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    /**
     * Upgrades schema version 1 to 2 by adding favorite and locked flags to live_table. Both
     * columns are NOT NULL, so the default of 0 fills the existing rows.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE live_table  ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE live_table  ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
        }
    };

    public abstract CategoryDataSource categoryDao();
    public abstract SettingsDataSource settingsDao();
    public abstract ItemCache liveStreamDao();
    public abstract VodDao vodDao();
    public abstract SeriesDao seriesDao();

    /**
     * allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
     */
    private static AppDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "xtreamplus_db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .build();
    }
    /**
     * Only the first call's Context is used, and later calls return the stored instance whatever
     * argument they pass.
     */
    public static AppDatabase getInstance(Context context) {

        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }
}
