/*
 * The rows of a query on the account database: next moves to the following row, the typed value
 * getters read a column of the current row by 0-based index (a blob as a NativeByteBuffer), and
 * dispose closes it.
 */
package org.telegram.SQLite;

import android.database.Cursor;

import org.telegram.tgnet.NativeByteBuffer;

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

    /* The column's blob as a buffer to read objects from; null for NULL. */
    public NativeByteBuffer byteBufferValue(int column) {
        if (cursor.isNull(column)) {
            return null;
        }
        return new NativeByteBuffer(cursor.getBlob(column));
    }

    public void dispose() {
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
