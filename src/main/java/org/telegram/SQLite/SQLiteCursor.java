/*
 * The rows of a query on the account database: next moves to the following row, the typed value
 * getters read a column of the current row by 0-based index, and dispose closes it.
 */
package org.telegram.SQLite;

import android.database.Cursor;

public class SQLiteCursor {

    private final Cursor cursor;

    SQLiteCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() throws SQLiteException {
        try {
            return cursor.moveToNext();
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public int intValue(int column) {
        return cursor.getInt(column);
    }

    public long longValue(int column) {
        return cursor.getLong(column);
    }

    public String stringValue(int column) {
        return cursor.getString(column);
    }

    public void dispose() {
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
