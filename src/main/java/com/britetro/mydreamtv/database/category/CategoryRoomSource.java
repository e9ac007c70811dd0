package com.britetro.mydreamtv.database.category;

import android.database.Cursor;

import androidx.room.c0;
import androidx.room.d0;
import androidx.room.p0;
import androidx.room.s0;
import androidx.room.t0;
import androidx.room.w0;
import androidx.room.z0.b_2;

import com.britetro.mydreamtv.model.Category;

import e.a.u;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed category store. Every query here also returns the row whose categoryId is -1,
 * whatever its other filters say.
 */
public final class CategoryRoomSource extends CategoryDataSource{
    private final p0 database;

    private final d0<Category> insertAdapter;

    private final w0 deleteAdapter;

    public CategoryRoomSource(p0 database) {
        this.database = database;
        this.insertAdapter = new d0<Category>(database) {

            @Override
            public String d() {
                // On a key conflict the stored row is replaced instead of the insert failing, so a
                // repeated categoryId overwrites the earlier row.
                return "INSERT OR REPLACE INTO `category_table` (`categoryId`,`categoryName`,`categoryType`) VALUES (?,?,?)";
            }

            @Override
            public void g(b.q.a.f_2 statement, Category entity) {
                // A null field goes through t() and any other value through m(). Positions 1 to 3
                // follow the column order in the statement above.
                if (entity.getCategoryId() == null) {
                    statement.t(1);
                } else {
                    statement.m(1, entity.getCategoryId());
                }
                if (entity.getCategoryName() == null) {
                    statement.t(2);
                } else {
                    statement.m(2, entity.getCategoryName());
                }
                if (entity.getCategoryType() == null) {
                    statement.t(3);
                } else {
                    statement.m(3, entity.getCategoryType());
                }
            }
        };
        this.updateAdapter = new c0<Category>(database) {

            @Override
            public String d() {
                return "UPDATE OR REPLACE `category_table` SET `categoryId` = ?,`categoryName` = ?,`categoryType` = ? WHERE `categoryId` = ?";
            }

        };
        this.deleteAdapter = new w0(database) {
            @Override
            public String d() {
                final String _query = "DELETE from category_table";
                return _query;
            }
        };

    }
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private final c0<Category> updateAdapter;
    @Override
    void deleteAll() {
        // _stmt from a() is passed back to f() in the finally block even when p() throws. z() is
        // reached only after p() returns.
        this.database.b();
        final b.q.a.f_2 _stmt = this.deleteAdapter.a();
        this.database.c();
        try {
            _stmt.p();
            this.database.z();
        } finally {
            this.database.h();
            this.deleteAdapter.f(_stmt);
        }
    }

    @Override
    u<List<Category>> loadByType(String type) {
        // Rows match on type, or have categoryId -1 whatever their type. A null type binds NULL,
        // which never compares equal, so then only the -1 row comes back.
        final s0 _statement = s0.c0("SELECT * from category_table Where categoryType=? or categoryId=-1", 1);
        if (type == null) {
            _statement.t(1);
        } else {
            _statement.m(1, type);
        }
        return t0.a(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.f0();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = androidx.room.z0.c_2.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = b_2.e(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = b_2.e(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = b_2.e(_cursor, "categoryType");
                    // getCount() presizes the list to the exact number of rows.
                    List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpCategoryId;
                        // NULL columns become null fields instead of being read through getString.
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
    u<List<Category>> loadLiveByType(String type, String stream) {
        // AND binds tighter than OR, so this reads (type matches and count > 0) or categoryId =
        // -1. The subquery counts live_table rows with this categoryId and the given streamType.
        // For example, 4 live rows, none of that stream, give 0 and drop the category.
        final s0 _statement = s0.c0("SELECT * from category_table LC_table Where categoryType=? and (Select count(id) from live_table where live_table.categoryId= LC_table.categoryId and live_table.streamType = ?)>0 or categoryId = -1", 2);
        // Binds follow the placeholder order: type first, stream second.
        if (type == null) {
            _statement.t(1);
        } else {
            _statement.m(1, type);
        }
        if (stream == null) {
            _statement.t(2);
        } else {
            _statement.m(2, stream);
        }
        return t0.a(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.f0();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = androidx.room.z0.c_2.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = b_2.e(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = b_2.e(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = b_2.e(_cursor, "categoryType");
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
    u<List<Category>> loadNonAdultByType(String type) {
        // All NOT LIKE tests and the type test are ANDed, then ORed with categoryId=-1, so the -1
        // row bypasses the name filter too. SQLite's LIKE ignores ASCII case, so 'Adult' and 'xxx'
        // are excluded as well. For example, 'Adults+18' fails two patterns.
        final s0 _statement = s0.c0("SELECT * from category_table Where categoryName NOT LIKE '%ADULT%' and categoryName NOT LIKE '%+18%' and categoryName NOT LIKE '%XXX%' AND categoryType=? or categoryId=-1", 1);
        if (type == null) {
            _statement.t(1);
        } else {
            _statement.m(1, type);
        }
        return t0.a(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.f0();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = androidx.room.z0.c_2.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = b_2.e(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = b_2.e(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = b_2.e(_cursor, "categoryType");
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
    u<List<Category>> loadLiveNonAdultByType(String type, String stream) {
        // Here the stream placeholder comes first and type second, the reverse of loadLiveByType.
        // The binds below follow that order, so keep them in step if the SQL changes.
        final s0 _statement = s0.c0("SELECT * from category_table LC_table Where (Select count(id) from live_table where live_table.categoryId= LC_table.categoryId and live_table.streamType = ?)>0 AND categoryType=? and categoryName NOT LIKE '%ADULT%' and categoryName NOT LIKE '%+18%' and categoryName NOT LIKE '%XXX%' or categoryId=-1", 2);
        if (stream == null) {
            _statement.t(1);
        } else {
            _statement.m(1, stream);
        }
        if (type == null) {
            _statement.t(2);
        } else {
            _statement.m(2, type);
        }
        return t0.a(new Callable<List<Category>>() {

            @Override
            protected void finalize() {
                _statement.f0();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = androidx.room.z0.c_2.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = b_2.e(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = b_2.e(_cursor, "categoryName");
                    int _cursorIndexOfCategoryType = b_2.e(_cursor, "categoryType");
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
    void insertAll(List<Category> categories) {
        this.database.b();
        this.database.c();
        try {
            // The whole list goes to insertAdapter in one call between database.c() and
            // database.h(). database.z() is reached only if that call returns.
            this.insertAdapter.h(categories);
            this.database.z();
        } finally {
            this.database.h();
        }
    }
    @Override
    void replaceAll(List<Category> categories) {
        // Both steps of the base replaceAll run inside one outer c()/h() pair, so the pairs inside
        // deleteAll and insertAll nest within it. z() runs only if both steps return without
        // throwing.
        this.database.c();
        try {
            super.replaceAll(categories);
            this.database.z();
        } finally {
            this.database.h();
        }
    }

}
