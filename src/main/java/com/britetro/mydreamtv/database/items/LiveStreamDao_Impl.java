/*
 * SQLite store of live channels behind the ItemCache interface, built on Room's helper classes.
 * Writes run synchronously on the caller's thread inside transactions, using an insert adapter and
 * a shared delete statement set up in the constructor. Reads acquire a RoomSQLiteQuery, bind its
 * arguments and wrap it in a Single whose callable maps each cursor row to a Channel. The
 * favourites read selects against item_settings_table, and replaceAll wraps the base class's two
 * writes in an outer transaction.
 */
package com.britetro.mydreamtv.database.items;

import static com.britetro.mydreamtv.database.RoomValues.bindInteger;
import static com.britetro.mydreamtv.database.RoomValues.bindString;
import static com.britetro.mydreamtv.database.RoomValues.getInteger;
import static com.britetro.mydreamtv.database.RoomValues.getString;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britetro.mydreamtv.model.Channel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style store of live_table. The reads run when their Single is subscribed.
 */
public final class LiveStreamDao_Impl extends ItemCache {
    /**
     * Shared with the insert adapter and delete statement, which compile against this same
     * database.
     */
    private final RoomDatabase database;

    /**
     * Reuses one compiled INSERT, binding each channel of a batch into it in turn.
     */
    private final EntityInsertionAdapter<Channel> insertAdapter;

    /**
     * Pooled DELETE statement; every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Compiles no SQL yet; the adapter and the delete statement prepare their statements on first
     * use.
     */
    public LiveStreamDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a channel not stored yet gets a new id.
                return "INSERT OR ABORT INTO `live_table` (`id`,`num`,`name`,`streamType`,`streamId`,`streamIcon`,`epgChannelId`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`,`isFavorite`,`isLocked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel entity) {
                // The indexes follow the column order in createQuery.
                statement.bindLong(1, entity.getId());
                // Boxed fields go through RoomValues, so a null binds NULL instead of failing on
                // unboxing.
                bindInteger(statement, 2, entity.getNum());
                bindString(statement, 3, entity.getName());
                bindString(statement, 4, entity.getStreamType());
                bindInteger(statement, 5, entity.getStreamId());
                bindString(statement, 6, entity.getStreamIcon());
                bindString(statement, 7, entity.getEpgChannelId());
                bindString(statement, 8, entity.getAdded());
                bindString(statement, 9, entity.getCategoryId());
                bindString(statement, 10, entity.getCustomSid());
                bindInteger(statement, 11, entity.getTvArchive());
                // The stream url is stored in the directSource column, and reads return it from
                // there into the same constructor slot.
                bindString(statement, 12, entity.getStreamUrl());
                bindInteger(statement, 13, entity.getTvArchiveDuration());
                // Favourite and lock go straight to bindLong with no null check.
                statement.bindLong(14, entity.getFavorite());
                statement.bindLong(15, entity.getLock());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM live_table";
            }
        };
    }

    /**
     * No type converters are needed, since every column is a string, an integer or the id.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    void clear() {
        // Room's guard that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so it
        // returns to the pool even when the delete throws.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call endTransaction rolls back, so an exception from the delete leaves
            // the rows in place.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    @Override
    void insertAll(List<Channel> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Inserts items in list order; a row whose id already exists aborts, and because the
            // exception skips setTransactionSuccessful the whole batch rolls back. An empty list
            // inserts nothing and commits.
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    void replaceAll(List<Channel> items) {
        // The clear and the insert of the base replaceAll nest in this one transaction, so readers
        // never see the table empty.
        database.beginTransaction();
        // Android nests these transactions: the inner ones only record success, and if clear or
        // insertAll throws, the outer endTransaction rolls back both steps.
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The favourites: channels whose stream id has a favourite row of origin 1 (live channels) in
     * item_settings_table.
     */
    @Override
    Single<List<Channel>> observeCached() {
        // The second argument of acquire is the number of bind slots, here the single one for
        // origin.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_table WHERE streamId IN (SELECT entityId FROM item_settings_table WHERE isFavorite = 1 AND origin = ?)", 1);
        query.bindLong(1, 1);
        return createSingle(query);
    }

    @Override
    Single<List<Channel>> observeAll() {
        // No bind slots; returns the whole table in whatever order SQLite yields, since there is
        // no ORDER BY.
        return createSingle(RoomSQLiteQuery.acquire("SELECT * FROM live_table", 0));
    }

    @Override
    Single<List<Channel>> observeByType(String type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_table WHERE streamType = ?", 1);
        // bindString turns a null type into NULL, which streamType = NULL never matches, so a null
        // gives an empty list.
        bindString(query, 1, type);
        return createSingle(query);
    }

    @Override
    Single<List<Channel>> observeByParent(String parentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_table WHERE categoryId = ?", 1);
        // Same null rule as the type query: a null category yields no rows.
        bindString(query, 1, parentId);
        return createSingle(query);
    }

    private Single<List<Channel>> createSingle(final RoomSQLiteQuery query) {
        // Each subscription runs the query again; the query is released once the callable is no
        // longer referenced.
        return RxRoom.createSingle(new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                // Runs on whichever thread subscribes; false skips copying the cursor into memory,
                // and no cancellation signal is passed.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are looked up by name, so the SELECT * column order does not matter;
                    // a missing column throws IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamType");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamIcon");
                    int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgChannelId");
                    int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customSid");
                    int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvArchive");
                    int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "directSource");
                    int tvArchiveDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvArchiveDuration");
                    int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    // Sized from the row count so the list never grows while filling; no rows
                    // gives an empty list, never null.
                    List<Channel> result = new ArrayList<Channel>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments must follow the Channel constructor order; id, favourite and
                        // lock are read with getInt, so a NULL in them reads as 0.
                        result.add(new Channel(cursor.getInt(idIndex),
                                getInteger(cursor, numIndex),
                                getString(cursor, nameIndex),
                                getString(cursor, streamTypeIndex),
                                getInteger(cursor, streamIdIndex),
                                getString(cursor, streamIconIndex),
                                getString(cursor, epgChannelIdIndex),
                                getString(cursor, addedIndex),
                                getString(cursor, categoryIdIndex),
                                getString(cursor, customSidIndex),
                                getInteger(cursor, tvArchiveIndex),
                                getString(cursor, directSourceIndex),
                                getInteger(cursor, tvArchiveDurationIndex),
                                cursor.getInt(favoriteIndex),
                                cursor.getInt(lockedIndex)));
                    }
                    return result;
                } finally {
                    // Closed in finally, so a failed lookup or mapping still frees the cursor.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
