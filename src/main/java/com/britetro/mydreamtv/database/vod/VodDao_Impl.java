/*
 * Stores movies in vod_table through a RoomDatabase. Writes go through a cached insert adapter and
 * a shared delete statement, each wrapped in its own transaction, and replaceAll nests both under
 * an outer one. Reads bind their arguments into a RoomSQLiteQuery, and createSingle turns that
 * query into a Single whose callable maps every cursor row into a Movie by column name. The write
 * methods call assertNotSuspendingTransaction before touching the database.
 */
package com.britetro.mydreamtv.database.vod;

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

import com.britetro.mydreamtv.model.Movie;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style store of vod_table. The reads run when their Single is subscribed.
 */
public final class VodDao_Impl extends VodDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insertAll call; its SQL comes from
     * createQuery and its values from bind.
     */
    private final EntityInsertionAdapter<Movie> insertAdapter;

    /**
     * A shared statement: deleteAll acquires it and must release it after use so the next call can
     * reuse it.
     */
    private final SharedSQLiteStatement deleteStatement;

    public VodDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Movie>(database) {
            // With OR ABORT, a row whose id already exists fails the insert with a constraint
            // error. insertAll then never marks its transaction successful, so none of that list
            // is kept.
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a movie not stored yet gets a new id.
                return "INSERT OR ABORT INTO `vod_table` (`id`,`num`,`name`,`streamType`,`streamId`,`streamIcon`,`rating`,`rating5based`,`added`,`categoryId`,`containerExtension`,`customSid`,`directSource`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Movie entity) {
                // The indexes follow the column order in createQuery.
                statement.bindLong(1, entity.getId());
                bindInteger(statement, 2, entity.getNum());
                // The movie's title goes into the name column, which search filters on and
                // createSingle reads back through nameIndex.
                bindString(statement, 3, entity.getTitle());
                bindString(statement, 4, entity.getStreamType());
                bindInteger(statement, 5, entity.getStreamId());
                // getImageUrl fills the streamIcon column.
                bindString(statement, 6, entity.getImageUrl());
                bindString(statement, 7, entity.getRating());
                bindString(statement, 8, entity.getRating5based());
                bindString(statement, 9, entity.getAdded());
                bindString(statement, 10, entity.getCategoryId());
                bindString(statement, 11, entity.getContainerExtension());
                bindString(statement, 12, entity.getCustomSid());
                bindString(statement, 13, entity.getDirectSource());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM vod_table";
            }
        };
    }

    /**
     * An empty list: no column here needs a type converter, because every value is bound through
     * bindLong or the RoomValues helpers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens and released in finally, after
        // endTransaction, so it goes back even when the delete throws.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<Movie> movies) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An empty list still opens and commits a transaction but writes nothing.
            insertAdapter.insert(movies);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replaceAll(List<Movie> movies) {
        // The delete and the insert of the base replaceAll nest in this one transaction.
        database.beginTransaction();
        try {
            // With nested Android transactions, an inner endTransaction that was not marked
            // successful makes the outer one roll back too. A failed insert therefore also
            // restores the rows that deleteAll removed.
            super.replaceAll(movies);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<List<Movie>> loadLatest(int count) {
        // "added" is a Unix time kept as text, so it is compared as a number.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vod_table ORDER BY CAST(added AS INTEGER) DESC LIMIT ?", 1);
        // Example: a count of 20 yields at most 20 rows, newest first; a count of 0 yields an
        // empty list.
        query.bindLong(1, count);
        return createSingle(query);
    }

    @Override
    public Single<List<Movie>> loadAll() {
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        return createSingle(RoomSQLiteQuery.acquire("SELECT * FROM vod_table", 0));
    }

    @Override
    public Single<List<Movie>> loadByCategory(String categoryId) {
        // An exact, case-sensitive match: the argument must equal the stored categoryId character
        // for character.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vod_table WHERE categoryId = ?", 1);
        bindString(query, 1, categoryId);
        return createSingle(query);
    }

    @Override
    public Single<List<Movie>> search(String searchQuery) {
        // The query is bound as a parameter and wrapped in % on both sides. A % or _ inside it
        // still acts as a LIKE wildcard, so "a_c" also matches "abc".
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vod_table WHERE name LIKE '%' || ? || '%'", 1);
        bindString(query, 1, searchQuery);
        return createSingle(query);
    }

    private Single<List<Movie>> createSingle(final RoomSQLiteQuery query) {
        // Each subscription runs the query again; the query is released once the callable is no
        // longer referenced.
        return RxRoom.createSingle(new Callable<List<Movie>>() {
            @Override
            public List<Movie> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is missing; the finally still
                    // closes the cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamType");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamIcon");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int rating5basedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating5based");
                    int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int containerExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "containerExtension");
                    int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customSid");
                    int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "directSource");
                    // The list is presized to the row count, so it does not grow while it fills.
                    List<Movie> result = new ArrayList<Movie>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is read with the plain getInt and the other columns through
                        // getInteger and getString, in the argument order of Movie's constructor.
                        result.add(new Movie(cursor.getInt(idIndex),
                                getInteger(cursor, numIndex),
                                getString(cursor, nameIndex),
                                getString(cursor, streamTypeIndex),
                                getInteger(cursor, streamIdIndex),
                                getString(cursor, streamIconIndex),
                                getString(cursor, ratingIndex),
                                getString(cursor, rating5basedIndex),
                                getString(cursor, addedIndex),
                                getString(cursor, categoryIdIndex),
                                getString(cursor, containerExtensionIndex),
                                getString(cursor, customSidIndex),
                                getString(cursor, directSourceIndex)));
                    }
                    return result;
                } finally {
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
