/*
 * The per-account database connection, written over android.database.sqlite. executeFast prepares
 * a statement that is bound and stepped, queryFinalized runs a query and hands back a cursor that
 * the caller disposes, and the transaction calls nest as the platform's do.
 */
package org.telegram.SQLite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.io.File;

/**
 * Wraps one platform database opened from a file path. Each call that prepares, queries or begins
 * a transaction first checks that the database is open and turns any RuntimeException from the
 * platform into a checked SQLiteException. Statements and cursors come back wrapped, and their
 * callers own and dispose them. commitTransaction and close skip that check and throw nothing.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(String fileName) throws SQLiteException {
        try {
            // A bare file name has no parent, so only a path with a folder gets its folders made,
            // and the result of mkdirs is not checked.
            File parent = new File(fileName).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            database = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(fileName, null);
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public SQLitePreparedStatement executeFast(String sql) throws SQLiteException {
        checkOpened();
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            return new SQLitePreparedStatement(statement);
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public SQLiteCursor queryFinalized(String sql, Object... args) throws SQLiteException {
        checkOpened();
        String[] selectionArgs = null;
        // Each argument is passed as its String.valueOf text, so 42L binds as "42"; a null
        // argument stays null, and no arguments at all pass a null array.
        if (args != null && args.length > 0) {
            selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                selectionArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
        }
        try {
            Cursor cursor = database.rawQuery(sql, selectionArgs);
            return new SQLiteCursor(cursor);
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public void beginTransaction() throws SQLiteException {
        checkOpened();
        try {
            database.beginTransaction();
        } catch (RuntimeException e) {
            throw SQLiteException.wrap(e);
        }
    }

    public void commitTransaction() {
        // It does nothing when the database is closed or no transaction is open. Otherwise it
        // marks one nesting level successful and ends it, and the platform writes the changes when
        // the outermost level ends.
        if (database.isOpen() && database.inTransaction()) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    public void close() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Thrown with the message "Database closed" before a call would reach a closed platform
     * database.
     */
    void checkOpened() throws SQLiteException {
        if (!database.isOpen()) {
            throw new SQLiteException("Database closed");
        }
    }
}
