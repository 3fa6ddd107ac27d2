/*
 * Keeps one int setting in a cache. applyJsonValue writes a numeric JSON value to the editor and
 * the cache only when it differs from the cached value, and reports whether it did.
 * commitImportedPrefs reloads the cache from stored prefs, falling back to defaultValue.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

public final class IntPreference implements PreferenceImporter {
    public final String key;
    public final int defaultValue;
    public int cachedValue;

    public IntPreference(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final boolean applyJsonValue(SharedPreferences.Editor editor, TLRPC.JSONValue json) {
        if (json instanceof TLRPC.TL_jsonNumber) {
            TLRPC.TL_jsonNumber jsonNumber = (TLRPC.TL_jsonNumber) json;
            if (jsonNumber.value != cachedValue) {
                cachedValue = (int) jsonNumber.value;
                editor.putInt(key, cachedValue);
                return true;
            }
        }

        // Non-number values and unchanged numbers write nothing; the caller applies the editor.
        return false;
    }

    @Override
    public final void commitImportedPrefs(SharedPreferences prefs) {
        cachedValue = prefs.getInt(key, defaultValue);
    }
}
