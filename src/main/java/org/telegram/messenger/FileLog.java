/*
 * The app's log: every level goes to android.util.Log under one tag.
 */
package org.telegram.messenger;

import android.util.Log;

/**
 * Every method writes through android.util.Log under the same tag, so the level is the only thing
 * telling these messages apart.
 */
public class FileLog {

    private static final String TAG = "messenger";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /**
     * The flag is ignored, so this logs exactly as e(Throwable) does.
     */
    public static void e(Throwable e, boolean dummyException) {
        e(e);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * Writes at the same debug level as d.
     */
    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }
}
