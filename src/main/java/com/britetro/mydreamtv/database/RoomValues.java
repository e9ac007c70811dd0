/*
 * Static helpers that turn Java null into SQL NULL when binding parameters and SQL NULL back into
 * Java null when reading columns, so boxed Integer and String fields survive a round trip.
 */
package com.britetro.mydreamtv.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Null-safe binds and reads shared by the hand-written DAO implementations.
 */
public final class RoomValues {

    /**
     * Not instantiable; only the static methods are used.
     */
    private RoomValues() {
    }

    // A null value binds NULL.
    public static void bindString(SupportSQLiteProgram program, int index, String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }

    public static void bindInteger(SupportSQLiteProgram program, int index, Integer value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            // The Integer is unboxed and widened to long for bindLong.
            program.bindLong(index, value);
        }
    }

    // A NULL column reads as null.
    public static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Integer getInteger(Cursor cursor, int index) {
        // Without the isNull check getInt could read NULL as 0, losing the difference between zero
        // and absent.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
