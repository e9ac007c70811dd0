/*
 * Stores and queries categories in category_table on a Room database, implementing the abstract
 * data source by hand with Room's runtime helpers. Writes run at once under a transaction, and
 * replaceAll wraps deleteAll and insertAll in an outer one. Each load method binds its arguments
 * into a pooled RoomSQLiteQuery first. It then returns a Single whose Callable opens a cursor on
 * each subscription and maps every row to a Category. The live loads also check live_table for
 * entries of a stream type, and the non-adult loads drop categories whose names contain filter
 * words.
 */
package com.britetro.mydreamtv.database.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britetro.mydreamtv.model.Category;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryRoomSource extends CategoryDataSource{
    private final RoomDatabase database;

    /**
     * Turns each Category into one insert; it is built once in the constructor and reused by
     * insertAll.
     */
    private final EntityInsertionAdapter<Category> insertAdapter;

    /**
     * A single compiled DELETE statement shared across deleteAll calls; it must be acquired and
     * released around each use.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public CategoryRoomSource(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Category>(database) {

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite resolve a unique or primary key conflict by deleting the
                // existing row before inserting, so a colliding category overwrites the old one
                // instead of failing.
                return "INSERT OR REPLACE INTO `category_table` (`categoryId`,`categoryName`,`categoryType`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Category entity) {
                // A null field goes through bindNull() and any other value through bindString(). Positions 1 to 3
                // follow the column order in the statement above.
                if (entity.getCategoryId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCategoryId());
                }
                if (entity.getCategoryName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCategoryName());
                }
                if (entity.getCategoryType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCategoryType());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Category>(database) {

            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values collide with another row's unique
                // key, that row is deleted so the update goes through.
                return "UPDATE OR REPLACE `category_table` SET `categoryId` = ?,`categoryName` = ?,`categoryType` = ? WHERE `categoryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Category entity) {
                if (entity.getCategoryId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCategoryId());
                }
                if (entity.getCategoryName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCategoryName());
                }
                if (entity.getCategoryType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCategoryType());
                }
                // Position 4 is the WHERE placeholder, so binding categoryId again finds the row
                // by the entity's own id, and this adapter cannot change a category's id.
                if (entity.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCategoryId());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so executing this empties category_table.
                final String _query = "DELETE from category_table";
                return _query;
            }
        };

    }
    /**
     * No type converters are needed because all three columns are bound and read as plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private final EntityDeletionOrUpdateAdapter<Category> updateAdapter;
    @Override
    void deleteAll() {
        // _stmt from acquire() is passed back to release() in the finally block even when executeUpdateDelete() throws. setTransactionSuccessful() is
        // reached only after executeUpdateDelete() returns.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
        // When called from replaceAll this is a nested transaction, and ending it without
        // setTransactionSuccessful marks the whole outer transaction to roll back.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(_stmt);
        }
    }

    @Override
    Single<List<Category>> loadByType(String type) {
        // AND/OR aside, the OR applies to the whole filter: the query returns rows of the
        // requested type plus the row whose categoryId is -1, whatever its type. With type
        // "movie", a "series" category is left out unless its id is -1. The 1 passed to acquire is
        // the placeholder count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from category_table Where categoryType=? or categoryId=-1", 1);
        // A null type binds NULL, and categoryType = NULL is never true in SQL, so only the -1 row
        // can match.
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        // Nothing is queried yet; the Callable runs when the Single is subscribed, on whatever
        // scheduler the subscriber chose.
        return RxRoom.createSingle(new Callable<List<Category>>() {

            // call() never releases _statement, so every subscription reruns the same bound query;
            // the statement goes back to Room's pool only when this Callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is absent; the exception still
                    // closes the cursor through the finally block and reaches the subscriber as
                    // the Single's error.
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
                    // The list is presized to the row count so it does not grow while rows are
                    // added.
                    List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpCategoryId;
                        // isNull is checked first so a NULL column becomes a null field in the
                        // Category.
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpCategoryName;
                        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                            _tmpCategoryName = null;
                        } else {
                            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        }
                        final String _tmpCategoryType;
                        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                            _tmpCategoryType = null;
                        } else {
                            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                        }
                        Category _item = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    Single<List<Category>> loadLiveByType(String type, String stream) {
        // AND binds tighter than OR. A row matches if it has the given type and at least one
        // live_table row with the same categoryId and the given streamType, or if its categoryId
        // is -1. Example: with type "live" and stream "ts", category 7 of type "live" is kept only
        // when live_table holds a row with categoryId 7 and streamType "ts". LC_table is an alias
        // so the subquery can refer to the outer row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from category_table LC_table Where categoryType=? and (Select count(id) from live_table where live_table.categoryId= LC_table.categoryId and live_table.streamType = ?)>0 or categoryId = -1", 2);
        // Placeholder 1 is categoryType and placeholder 2 is the subquery's streamType, matching
        // their order in the SQL text.
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        // A null stream makes streamType = NULL false for every live_table row, so the count is 0
        // and only the -1 row is returned.
        if (stream == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream);
        }
        return RxRoom.createSingle(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Category> call() throws Exception {
                // The cursor mapping repeats loadByType's; only the bound query differs.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
                    List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpCategoryName;
                        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                            _tmpCategoryName = null;
                        } else {
                            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        }
                        final String _tmpCategoryType;
                        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                            _tmpCategoryType = null;
                        } else {
                            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                        }
                        Category _item = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    Single<List<Category>> loadNonAdultByType(String type) {
        // SQLite LIKE ignores ASCII case by default, so names such as "Adult Films" or "xxx" are
        // dropped too. A NULL categoryName makes NOT LIKE yield NULL, which also drops the row.
        // The trailing OR still returns the -1 row even if its name contains a filter word.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from category_table Where categoryName NOT LIKE '%ADULT%' and categoryName NOT LIKE '%+18%' and categoryName NOT LIKE '%XXX%' AND categoryType=? or categoryId=-1", 1);
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        return RxRoom.createSingle(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
                    List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpCategoryName;
                        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                            _tmpCategoryName = null;
                        } else {
                            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        }
                        final String _tmpCategoryType;
                        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                            _tmpCategoryType = null;
                        } else {
                            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                        }
                        Category _item = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    Single<List<Category>> loadLiveNonAdultByType(String type, String stream) {
        // Joins the live_table count, the type test and the three name filters with AND, and the
        // final OR again admits the -1 row on its own.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from category_table LC_table Where (Select count(id) from live_table where live_table.categoryId= LC_table.categoryId and live_table.streamType = ?)>0 AND categoryType=? and categoryName NOT LIKE '%ADULT%' and categoryName NOT LIKE '%+18%' and categoryName NOT LIKE '%XXX%' or categoryId=-1", 2);
        // The subquery's placeholder comes first in this SQL text, so stream binds to position 1
        // and type to 2. That is the reverse of loadLiveByType, even though the arguments arrive
        // in the same order.
        if (stream == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, stream);
        }
        if (type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, type);
        }
        return RxRoom.createSingle(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
                    List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        final String _tmpCategoryName;
                        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                            _tmpCategoryName = null;
                        } else {
                            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        }
                        final String _tmpCategoryType;
                        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                            _tmpCategoryType = null;
                        } else {
                            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                        }
                        Category _item = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * If any entity fails to insert, the whole list is rolled back; an empty list commits an empty
     * transaction and leaves the table unchanged.
     */
    @Override
    void insertAll(List<Category> categories) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes to insertAdapter in one call between database.beginTransaction() and
            // database.endTransaction(). database.setTransactionSuccessful() is reached only if that call returns.
            this.insertAdapter.insert(categories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
    /**
     * If insertAll throws after deleteAll has run, the outer transaction rolls back and the old
     * rows remain.
     */
    @Override
    void replaceAll(List<Category> categories) {
        // Both steps of the base replaceAll run inside one outer beginTransaction()/endTransaction() pair, so the pairs inside
        // deleteAll and insertAll nest within it. setTransactionSuccessful() runs only if both steps return without
        // throwing.
        this.database.beginTransaction();
        try {
            super.replaceAll(categories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
