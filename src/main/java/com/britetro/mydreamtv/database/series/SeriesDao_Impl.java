/*
 * Room-backed implementation of SeriesDao over series_table. The constructor sets up an insert
 * adapter and a shared DELETE. deleteAll and insertAll each run in their own transaction, and
 * replaceAll wraps both in an outer one. Reads acquire a RoomSQLiteQuery, bind their arguments and
 * return a Single whose callable maps each cursor row to a Series by column name.
 */
package com.britetro.mydreamtv.database.series;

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

import com.britetro.mydreamtv.model.Series;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style store of series_table. The reads run when their Single is subscribed.
 */
public final class SeriesDao_Impl extends SeriesDao {
    private final RoomDatabase database;

    /**
     * Reuses one compiled INSERT, binding each series into it in turn.
     */
    private final EntityInsertionAdapter<Series> insertAdapter;

    /**
     * Pooled DELETE statement; every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public SeriesDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Series>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a series not stored yet gets a new id.
                return "INSERT OR ABORT INTO `series_table` (`id`,`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Series entity) {
                // The indexes follow the column order in createQuery.
                statement.bindLong(1, entity.getId());
                // Boxed values go through RoomValues, so nulls bind as SQL NULL.
                bindInteger(statement, 2, entity.getNum());
                bindString(statement, 3, entity.getName());
                bindInteger(statement, 4, entity.getSeriesId());
                // The image url is stored in the cover column, and reads return it from there into
                // the same constructor slot.
                bindString(statement, 5, entity.getImageUrl());
                bindString(statement, 6, entity.getPlot());
                bindString(statement, 7, entity.getCast());
                bindString(statement, 8, entity.getDirector());
                bindString(statement, 9, entity.getGenre());
                bindString(statement, 10, entity.getReleaseDate());
                bindString(statement, 11, entity.getLastModified());
                bindString(statement, 12, entity.getRating());
                // rating5based is a boxed number with no RoomValues helper, so its null check is
                // written inline.
                if (entity.getRating5based() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getRating5based());
                }
                bindString(statement, 14, entity.getYoutubeTrailer());
                bindString(statement, 15, entity.getEpisodeRunTime());
                bindString(statement, 16, entity.getCategoryId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM series_table";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    void deleteAll() {
        // Room's guard that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so it returns to the pool even
        // when the delete throws.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    @Override
    void insertAll(List<Series> series) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An id that already exists aborts the insert; the exception skips
            // setTransactionSuccessful, so the whole batch rolls back. An empty list inserts
            // nothing.
            insertAdapter.insert(series);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    void replaceAll(List<Series> series) {
        // The delete and the insert of the base replaceAll nest in this one transaction.
        database.beginTransaction();
        // Android nests these transactions: the inner ones only record success, and if deleteAll
        // or insertAll throws, the outer one rolls back and the old rows stay.
        try {
            super.replaceAll(series);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    Single<List<Series>> loadLatest(int count) {
        // "last_modified" is a Unix time kept as text, so it is compared as a number.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_table ORDER BY CAST(lastModified AS INTEGER) DESC LIMIT ?", 1);
        // count fills LIMIT; in SQLite a negative count means no limit, and 0 returns no rows.
        query.bindLong(1, count);
        return createSingle(query);
    }

    @Override
    Single<List<Series>> loadAll() {
        // No bind slots; SQLite picks the order, since there is no ORDER BY.
        return createSingle(RoomSQLiteQuery.acquire("SELECT * FROM series_table", 0));
    }

    @Override
    Single<List<Series>> loadByCategory(String categoryId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_table WHERE categoryId = ?", 1);
        // A null category binds NULL, and categoryId = NULL matches no row, so the result is
        // empty.
        bindString(query, 1, categoryId);
        return createSingle(query);
    }

    @Override
    Single<List<Series>> search(String searchQuery) {
        // The argument is wrapped in % on both sides, so it matches anywhere in the name, e.g. run
        // matches Prison Run; a % or _ typed in the query acts as a wildcard, and a null query
        // makes the pattern NULL and matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_table WHERE name LIKE '%' || ? || '%'", 1);
        bindString(query, 1, searchQuery);
        return createSingle(query);
    }

    private Single<List<Series>> createSingle(final RoomSQLiteQuery query) {
        // Each subscription runs the query again; the query is released once the callable is no
        // longer referenced.
        return RxRoom.createSingle(new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                // Runs on whichever thread subscribes; false skips copying the cursor into memory,
                // and no cancellation signal is passed.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are found by name, so the SELECT * column order does not matter; a
                    // missing column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int plotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    int castIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cast");
                    int directorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "director");
                    int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
                    int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                    int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int rating5basedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating5based");
                    int youtubeTrailerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "youtubeTrailer");
                    int episodeRunTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeRunTime");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    // Pre-sized to the row count; no rows gives an empty list.
                    List<Series> result = new ArrayList<Series>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow the Series constructor order; rating5based is tested
                        // with isNull so a NULL stays null rather than reading as 0.0.
                        result.add(new Series(cursor.getInt(idIndex),
                                getInteger(cursor, numIndex),
                                getString(cursor, nameIndex),
                                getInteger(cursor, seriesIdIndex),
                                getString(cursor, coverIndex),
                                getString(cursor, plotIndex),
                                getString(cursor, castIndex),
                                getString(cursor, directorIndex),
                                getString(cursor, genreIndex),
                                getString(cursor, releaseDateIndex),
                                getString(cursor, lastModifiedIndex),
                                getString(cursor, ratingIndex),
                                cursor.isNull(rating5basedIndex) ? null : cursor.getDouble(rating5basedIndex),
                                getString(cursor, youtubeTrailerIndex),
                                getString(cursor, episodeRunTimeIndex),
                                getString(cursor, categoryIdIndex)));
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
