/*
 * Small helpers for SharedPreferences editors: removeKeys removes each of the given keys through
 * one editor, which the caller commits.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

public final class PrefsUtils {

    public static void removeKeys(SharedPreferences.Editor editor, String... keys) {
        for (String key : keys) {
            editor.remove(key);
        }
    }
}
