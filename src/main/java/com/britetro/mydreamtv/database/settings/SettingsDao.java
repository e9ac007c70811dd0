/*
 * Stores per-item favorite and lock flags in the Room table item_settings_table, keyed in practice
 * by an entityId and origin pair. Writes go through a prepared insert adapter or a shared update
 * statement, each inside a transaction. The count methods run synchronously on the calling thread,
 * while findItem returns a Single that only queries when subscribed. save wraps the inherited
 * count-then-update-or-insert logic in one transaction.
 */
package com.britetro.mydreamtv.database.settings;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britetro.mydreamtv.model.CategoryLockRequest;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SettingsDao extends SettingsDataSource {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CategoryLockRequest> insertionAdapter;
    private final SharedSQLiteStatement updateStatement;

    public SettingsDao(RoomDatabase database) {
        this.database = database;
        // Booleans are written as 1 or 0 and read back in findItem as nonzero checks; the id goes
        // through nullif, so an id of 0 reaches the table as NULL.
        insertionAdapter = new EntityInsertionAdapter<CategoryLockRequest>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `item_settings_table` (`id`,`entityId`,`isFavorite`,`isLocked`,`origin`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryLockRequest item) {
                statement.bindLong(1, item.getId());
                if (item.getEntityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getEntityId());
                }
                statement.bindLong(3, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(4, (long) (item.isLocked() ? 1 : 0));
                statement.bindLong(5, item.getOrigin());
            }
        };
        // Placeholders run isFavorite, isLocked, origin, entityId, so updateFlags binds origin at
        // index 3 and entityId at 4, not in its own parameter order. The statement is shared and
        // must be acquired and released around each use.
        updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE item_settings_table SET isFavorite =?, isLocked=? where origin = ? AND EntityId =?";
            }
        };
    }

    /**
     * No type converters are needed because every bound column is a string or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    void insert(CategoryLockRequest item) {
        // Fails fast inside a suspending transaction; the insert commits only because
        // setTransactionSuccessful runs before endTransaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    Single<CategoryLockRequest> findItem(String entityId, int origin) {
        // The query is acquired and bound now but runs only when the Single is subscribed, on
        // whatever scheduler the caller picks.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from item_settings_table WHERE entityId=? AND origin=? limit 1", 2);
        if (entityId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, entityId);
        }
        query.bindLong(2, origin);
        return RxRoom.createSingle(new Callable<CategoryLockRequest>() {
            @Override
            public CategoryLockRequest call() throws Exception {
                CategoryLockRequest result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are resolved by name before any row is read, so a missing
                    // column throws even when no row matches.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String itemEntityId = !cursor.isNull(entityIdIndex) ? cursor.getString(entityIdIndex) : null;
                        boolean favorite = cursor.getInt(favoriteIndex) != 0;
                        boolean locked = cursor.getInt(lockedIndex) != 0;
                        int itemOrigin = cursor.getInt(originIndex);
                        result = new CategoryLockRequest(id, itemEntityId, favorite, locked, itemOrigin);
                    }
                    // No matching row becomes an EmptyResultSetException, which reaches
                    // subscribers as the Single's error instead of a null item.
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            // The query is released once the callable is no longer referenced.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    void save(CategoryLockRequest item) {
        // Keeps the count and the following update or insert in one transaction; the
        // beginTransaction calls inside countItems, updateFlags and insert nest inside this one.
        database.beginTransaction();
        try {
            super.save(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    int countItems(String entityId, int origin) {
        // A null entityId is bound as NULL, and since entityId = NULL is never true in SQL, the
        // count is then 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from item_settings_table WHERE entityId = ? AND origin=?", 2);
        if (entityId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, entityId);
        }
        query.bindLong(2, origin);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            // COUNT(*) returns one row, so count stays 0 only if the cursor comes back empty.
            count = 0;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                database.setTransactionSuccessful();
            } finally {
                // Released after the cursor is closed, because this method owns the query for one
                // synchronous run.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    int countFavorites(String entityId, int origin) {
        // Same shape as countItems with an extra isFavorite == 1 filter; for example, two matching
        // rows with one of them a favorite give 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from item_settings_table WHERE entityId = ? AND origin=? AND isFavorite == 1", 2);
        if (entityId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, entityId);
        }
        query.bindLong(2, origin);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = 0;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    int countLocked(String entityId, int origin) {
        // Same as countFavorites but filters on the stored lock flag instead.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from item_settings_table WHERE entityId = ? AND origin=? AND isLocked == 1", 2);
        if (entityId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, entityId);
        }
        query.bindLong(2, origin);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = 0;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    void updateFlags(boolean isFavorite, boolean isLocked, String entityId, int origin) {
        database.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction begins; the statement is released after
        // endTransaction, even if the update throws.
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, (long) (isFavorite ? 1 : 0));
        statement.bindLong(2, (long) (isLocked ? 1 : 0));
        statement.bindLong(3, origin);
        if (entityId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entityId);
        }
        database.beginTransaction();
        try {
            // Only rows matching both origin and entityId change; zero affected rows is not
            // treated as an error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(statement);
        }
    }
}
