/*
 * Implements the app's Room database. It opens, creates, checks and destroys five tables:
 * category, live, VOD, series and per-item settings. Each DAO accessor builds its implementation
 * on first use and caches it in a volatile field, with every instance bound to this database.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper factory, and
 * that delegate holds the CREATE/DROP statements, the open and create callbacks and the schema
 * check. clearAllTables, the invalidation tracker and the converter map all name the same tables
 * and DAOs, so adding a table or DAO means updating each of these places together.
 */
package com.britetro.mydreamtv.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.britetro.mydreamtv.database.items.ItemCache;
import com.britetro.mydreamtv.database.items.LiveStreamDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field starts null and is filled once by its accessor. volatile makes a fully built
    // instance written inside the synchronized block visible to threads that read the field on the
    // unlocked fast path.
    private volatile com.britetro.mydreamtv.database.category.CategoryDataSource categoryDataSource;

    private volatile com.britetro.mydreamtv.database.settings.SettingsDataSource settingsDataSource;

    // Declared as ItemCache but filled with a LiveStreamDao_Impl by liveStreamDao(), so callers
    // only see the ItemCache type.
    private volatile ItemCache itemCache;

    private volatile com.britetro.mydreamtv.database.vod.VodDao vodDaoInstance;

    private volatile com.britetro.mydreamtv.database.series.SeriesDao seriesDaoInstance;

    // Double-checked lazy creation. The unlocked read returns the cached instance once it exists,
    // and the locked re-check stops two racing first callers from each building a
    // CategoryRoomSource.
    @Override
    public com.britetro.mydreamtv.database.category.CategoryDataSource categoryDao() {
        if (categoryDataSource != null) {
            return categoryDataSource;
        } else {
            // Locks on this, the same monitor used by the other four accessors, so first-time
            // creation of different DAOs is serialized against each other too.
            synchronized (this) {
                // Re-checked under the lock because another thread may have filled the field
                // between the first null check and getting the monitor.
                if (categoryDataSource == null) {
                    categoryDataSource = new com.britetro.mydreamtv.database.category.CategoryRoomSource(this);
                }
                return categoryDataSource;
            }
        }
    }

    @Override
    public com.britetro.mydreamtv.database.settings.SettingsDataSource settingsDao() {
        if (settingsDataSource != null) {
            return settingsDataSource;
        } else {
            synchronized (this) {
                if (settingsDataSource == null) {
                    settingsDataSource = new com.britetro.mydreamtv.database.settings.SettingsDao(this);
                }
                return settingsDataSource;
            }
        }
    }

    // Same double-checked pattern as categoryDao(). The first call builds the live-stream
    // implementation and later calls return that same object.
    @Override
    public ItemCache liveStreamDao() {
        if (itemCache != null) {
            return itemCache;
        } else {
            synchronized (this) {
                if (itemCache == null) {
                    itemCache = new LiveStreamDao_Impl(this);
                }
                return itemCache;
            }
        }
    }

    // Same lazy pattern, creating a VodDao_Impl bound to this database on first call.
    @Override
    public com.britetro.mydreamtv.database.vod.VodDao vodDao() {
        if (vodDaoInstance != null) {
            return vodDaoInstance;
        } else {
            synchronized (this) {
                if(vodDaoInstance == null) {
                    vodDaoInstance = new com.britetro.mydreamtv.database.vod.VodDao_Impl(this);
                }
                return vodDaoInstance;
            }
        }
    }

    // Same lazy pattern, creating a SeriesDao_Impl bound to this database on first call.
    @Override
    public com.britetro.mydreamtv.database.series.SeriesDao seriesDao() {
        if (seriesDaoInstance != null) {
            return seriesDaoInstance;
        } else {
            synchronized (this) {
                if(seriesDaoInstance == null) {
                    seriesDaoInstance = new com.britetro.mydreamtv.database.series.SeriesDao_Impl(this);
                }
                return seriesDaoInstance;
            }
        }
    }

    // Empties all five tables but keeps their schema, then compacts the database file. It must run
    // off the main thread because of the assertion below.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Gets the writable connection from the helper built by createOpenHelper, opening the
        // database if it is not open yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back, so
            // the tables are never left half cleared.
            super.beginTransaction();
            // No foreign keys are declared on any table, so the order of these deletes has no
            // constraint effect.
            _db.execSQL("DELETE FROM `category_table`");
            _db.execSQL("DELETE FROM `live_table`");
            _db.execSQL("DELETE FROM `vod_table`");
            _db.execSQL("DELETE FROM `series_table`");
            _db.execSQL("DELETE FROM `item_settings_table`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, on success or failure, before
            // the checkpoint and VACUUM below.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main database file. The
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM rebuilds the file to return the space freed by the deletes. SQLite rejects
            // VACUUM while a transaction is open, so it is skipped when inTransaction() is true.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Lists the tables whose writes notify Room observers. The names must match the tables created
    // in createAllTables, or changes to an unlisted table would not reach observers.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category_table","live_table","vod_table","series_table","item_settings_table");
    }

    // Builds the SQLite open helper. On open, RoomOpenHelper uses this delegate to create, drop,
    // migrate and validate the schema for version 2.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version. The delegate's methods are called by RoomOpenHelper during
        // create, upgrade and open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs when the database file is first created, and again after dropAllTables on a
                // destructive migration. IF NOT EXISTS keeps a repeat run from failing on tables
                // that are already there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `categoryType` TEXT, PRIMARY KEY(`categoryId`))");
                // isFavorite and isLocked are NOT NULL with DEFAULT 0, so an insert that leaves
                // them out stores 0. onValidateSchema expects this same "0" default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `live_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `epgChannelId` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER, `directSource` TEXT, `tvArchiveDuration` INTEGER, `isFavorite` INTEGER NOT NULL DEFAULT 0, `isLocked` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vod_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `rating` TEXT, `rating5based` TEXT, `added` TEXT, `categoryId` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `series_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `seriesId` INTEGER, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5based` REAL, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT)");
                // Unlike live_table, isFavorite, isLocked and origin here have NOT NULL but no
                // DEFAULT, so every insert must supply them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `item_settings_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityId` TEXT, `isFavorite` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `origin` INTEGER NOT NULL)");
                // room_master_table keeps one row, id 42, holding the schema identity hash. INSERT
                // OR REPLACE overwrites that row rather than adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This string is the same identity hash passed to RoomOpenHelper below. Changing
                // the schema means both must change together or the stored and expected values
                // disagree on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c99cdf90e4b0887125cca2a99548bf20')");
            }

            // Used when the schema is rebuilt destructively: every app table is dropped, so all
            // stored rows are lost. IF EXISTS tolerates tables that were never created.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `category_table`");
                _db.execSQL("DROP TABLE IF EXISTS `live_table`");
                _db.execSQL("DROP TABLE IF EXISTS `vod_table`");
                _db.execSQL("DROP TABLE IF EXISTS `series_table`");
                _db.execSQL("DROP TABLE IF EXISTS `item_settings_table`");
                // The size is read once before the loop, so entries added to mCallbacks during the loop are
                // not visited.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after a new database is created, notifying each registered callback in list
            // order.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null when no callbacks were registered, so the loop is skipped
                // in that case.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker(_db) and the callbacks run. Keep this order so anything that
                // reads mDatabase during those calls sees this database.
                AppDatabase_Impl.this.mDatabase = _db;
                // Starts the invalidation tracker on this connection so the tables listed in
                // createInvalidationTracker begin reporting changes.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Left empty, so nothing extra runs after migrations.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs before migrations, removing any FTS sync triggers so migration steps do not
            // fire them.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table's expected shape with what TableInfo.read finds in the file. The
            // check stops at the first mismatch and returns a message showing both shapes, so
            // later tables are not checked in that pass.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map's initial capacity matches the column count, e.g. 3 here and 15 for
                // live_table.
                final HashMap<String, TableInfo.Column> _columnsCategoryTable = new HashMap<String, TableInfo.Column>(3);
                // The arguments are column name, SQL type, NOT NULL flag, position in the primary
                // key (1 = first key column, 0 = not part of the key), default value, and 1 for
                // the last argument throughout.
                _columnsCategoryTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                _columnsCategoryTable.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                _columnsCategoryTable.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategoryTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategoryTable = new TableInfo("category_table", _columnsCategoryTable, _foreignKeysCategoryTable, _indicesCategoryTable);
                final TableInfo _existingCategoryTable = TableInfo.read(_db, "category_table");
                // TableInfo equality covers columns, foreign keys and indices, so a changed type,
                // nullability, default or key in any of these fails validation.
                if (! _infoCategoryTable.equals(_existingCategoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "category_table(com.britetro.mydreamtv.model.Category).\n"
                            + " Expected:\n" + _infoCategoryTable + "\n"
                            + " Found:\n" + _existingCategoryTable);
                }
                // Fifteen columns, matching the live_table CREATE statement one for one.
                final HashMap<String, TableInfo.Column> _columnsLiveTable = new HashMap<String, TableInfo.Column>(15);
                _columnsLiveTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLiveTable.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, 1));
                _columnsLiveTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
                _columnsLiveTable.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", false, 0, null, 1));
                _columnsLiveTable.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                _columnsLiveTable.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", false, 0, null, 1));
                // The default is the text "0", matching DEFAULT 0 in the CREATE statement.
                // Dropping either side alone would make validation fail.
                _columnsLiveTable.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, "0", 1));
                _columnsLiveTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLiveTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLiveTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLiveTable = new TableInfo("live_table", _columnsLiveTable, _foreignKeysLiveTable, _indicesLiveTable);
                final TableInfo _existingLiveTable = TableInfo.read(_db, "live_table");
                if (! _infoLiveTable.equals(_existingLiveTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "live_table(com.britetro.mydreamtv.model.LiveStream).\n"
                            + " Expected:\n" + _infoLiveTable + "\n"
                            + " Found:\n" + _existingLiveTable);
                }
                // Thirteen columns matching vod_table. Here rating5based is TEXT, unlike
                // series_table, where it is REAL.
                final HashMap<String, TableInfo.Column> _columnsVodTable = new HashMap<String, TableInfo.Column>(13);
                _columnsVodTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVodTable.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, 1));
                _columnsVodTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
                _columnsVodTable.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("rating5based", new TableInfo.Column("rating5based", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                _columnsVodTable.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVodTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVodTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVodTable = new TableInfo("vod_table", _columnsVodTable, _foreignKeysVodTable, _indicesVodTable);
                final TableInfo _existingVodTable = TableInfo.read(_db, "vod_table");
                if (! _infoVodTable.equals(_existingVodTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "vod_table(com.britetro.mydreamtv.model.VodStream).\n"
                            + " Expected:\n" + _infoVodTable + "\n"
                            + " Found:\n" + _existingVodTable);
                }
                // Sixteen columns matching series_table.
                final HashMap<String, TableInfo.Column> _columnsSeriesTable = new HashMap<String, TableInfo.Column>(16);
                _columnsSeriesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSeriesTable.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, 1));
                _columnsSeriesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, 1));
                _columnsSeriesTable.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                // REAL in this table, so a column type changed in only one of CREATE or this check
                // would fail validation.
                _columnsSeriesTable.put("rating5based", new TableInfo.Column("rating5based", "REAL", false, 0, null, 1));
                _columnsSeriesTable.put("youtubeTrailer", new TableInfo.Column("youtubeTrailer", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("episodeRunTime", new TableInfo.Column("episodeRunTime", "TEXT", false, 0, null, 1));
                _columnsSeriesTable.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSeriesTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSeriesTable = new TableInfo("series_table", _columnsSeriesTable, _foreignKeysSeriesTable, _indicesSeriesTable);
                final TableInfo _existingSeriesTable = TableInfo.read(_db, "series_table");
                if (! _infoSeriesTable.equals(_existingSeriesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "series_table(com.britetro.mydreamtv.model.SeriesStream).\n"
                            + " Expected:\n" + _infoSeriesTable + "\n"
                            + " Found:\n" + _existingSeriesTable);
                }
                // Five columns matching item_settings_table.
                final HashMap<String, TableInfo.Column> _columnsItemSettingsTable = new HashMap<String, TableInfo.Column>(5);
                _columnsItemSettingsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsItemSettingsTable.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, 1));
                // NOT NULL with a null default, matching the CREATE statement, which gives these
                // columns no DEFAULT.
                _columnsItemSettingsTable.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsItemSettingsTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                _columnsItemSettingsTable.put("origin", new TableInfo.Column("origin", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItemSettingsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItemSettingsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItemSettingsTable = new TableInfo("item_settings_table", _columnsItemSettingsTable, _foreignKeysItemSettingsTable, _indicesItemSettingsTable);
                final TableInfo _existingItemSettingsTable = TableInfo.read(_db, "item_settings_table");
                if (! _infoItemSettingsTable.equals(_existingItemSettingsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "item_settings_table(com.britetro.mydreamtv.model.ItemSettings).\n"
                            + " Expected:\n" + _infoItemSettingsTable + "\n"
                            + " Found:\n" + _existingItemSettingsTable);
                }
                // Reached only when all five tables matched, so RoomOpenHelper accepts the schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c99cdf90e4b0887125cca2a99548bf20", "ffb5a1dd611fdf06a17a8bea0c0d48c4");
        // Builds the open configuration from config.context, config.name and the open callback above. The
        // helper returned below is made from that configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the database configuration, so the SQLite helper implementation
        // is chosen by the builder, not here.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Maps each DAO interface to the type converter classes its implementation reports it needs.
    // There are five entries, one for each DAO accessor above.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(com.britetro.mydreamtv.database.category.CategoryDataSource.class, com.britetro.mydreamtv.database.category.CategoryRoomSource.getRequiredConverters());
        // Keyed by ItemCache, the type liveStreamDao() returns, with the converters reported by
        // LiveStreamDao_Impl.
        _typeConvertersMap.put(ItemCache.class, LiveStreamDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(com.britetro.mydreamtv.database.vod.VodDao.class, com.britetro.mydreamtv.database.vod.VodDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(com.britetro.mydreamtv.database.series.SeriesDao.class, com.britetro.mydreamtv.database.series.SeriesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(com.britetro.mydreamtv.database.settings.SettingsDataSource.class, com.britetro.mydreamtv.database.settings.SettingsDao.getRequiredConverters());
        return _typeConvertersMap;
    }
}
