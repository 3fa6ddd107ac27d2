/*
 * A compiled statement of the account database: values are bound by 1-based index, step runs it
 * once, requery clears the bindings for the next row, and dispose releases it (a second dispose
 * does nothing).
 */
package org.telegram.SQLite;

import android.database.sqlite.SQLiteStatement;

import org.telegram.tgnet.NativeByteBuffer;

public class SQLitePreparedStatement {

    private final SQLiteStatement statement;
    private boolean isFinalized;

    SQLitePreparedStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void requery() throws SQLiteException {
        checkFinalized();
        statement.clearBindings();
    }

    public int step() throws SQLiteException {
        checkFinalized();
        try {
            statement.execute();
            return 0;
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public SQLitePreparedStatement stepThis() throws SQLiteException {
        step();
        return this;
    }

    public void bindInteger(int index, int value) throws SQLiteException {
        checkFinalized();
        statement.bindLong(index, value);
    }

    public void bindLong(int index, long value) throws SQLiteException {
        checkFinalized();
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) throws SQLiteException {
        checkFinalized();
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /* Binds the bytes written into the buffer as a blob. */
    public void bindByteBuffer(int index, NativeByteBuffer value) throws SQLiteException {
        checkFinalized();
        statement.bindBlob(index, value.toByteArray());
    }

    public void dispose() {
        if (!isFinalized) {
            isFinalized = true;
            statement.close();
        }
    }

    private void checkFinalized() throws SQLiteException {
        if (isFinalized) {
            throw new SQLiteException("Prepared query finalized");
        }
    }
}
