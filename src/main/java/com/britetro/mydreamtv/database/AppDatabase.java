package com.britetro.mydreamtv.database;

import android.content.Context;

import androidx.room.o0;
import androidx.room.p0;

import com.britetro.mydreamtv.database.category.CategoryDataSource;
import com.britetro.mydreamtv.database.settings.SettingsDataSource;
import com.britetro.mydreamtv.database.items.ItemCache;
import com.britetro.mydreamtv.database.vod.VodDao;
import com.britetro.mydreamtv.database.series.SeriesDao;

public abstract class AppDatabase extends p0 {

    private static volatile AppDatabase instance;

    /**
     * Takes schema 1 to 2. SQLite only allows adding a NOT NULL column if it has a non-null
     * default, so DEFAULT 0 fills existing rows.
     */
    static final androidx.room.y0.a_2 MIGRATION_1_2 = new androidx.room.y0.a_2(1, 2) {
        @Override
        public void a(b.q.a.b_2 database) {
            database.l("ALTER TABLE live_table  ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
            database.l("ALTER TABLE live_table  ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
        }
    };

    public abstract CategoryDataSource liveDao();
    public abstract SettingsDataSource vodDao();
    public abstract ItemCache seriesDao();
    public abstract VodDao epgDao();
    public abstract SeriesDao categoryDao();

    private static AppDatabase buildDatabase(Context context) {
        // Changing this file name opens a separate empty database instead of migrating the
        // existing one.
        return o0.a(context, AppDatabase.class, "xtreamplus_db")
                .b()
                .a(MIGRATION_1_2)
                .c();
    }
    /**
     * The volatile field publishes the built instance to other threads. The inner check stops two
     * threads that both passed the outer check from building it twice.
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
