/*
 * The checked error of the account database wrapper: every failed open, prepare, step or read
 * is rethrown as this, carrying the underlying android.database.sqlite message.
 */
package org.telegram.SQLite;

public class SQLiteException extends Exception {

    public final int errorCode;

    public SQLiteException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SQLiteException(String message) {
        this(0, message);
    }

    static SQLiteException wrap(RuntimeException e) {
        SQLiteException error = new SQLiteException(0, e.getMessage());
        error.initCause(e);
        return error;
    }
}
