/*
 * Declares two steps: applyJsonValue writes one TLRPC.JSONValue through an editor and returns a
 * boolean, and commitImportedPrefs receives the SharedPreferences afterwards.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

public interface PreferenceImporter {

    boolean applyJsonValue(SharedPreferences.Editor editor, TLRPC.JSONValue jSONValue);

    void commitImportedPrefs(SharedPreferences sharedPreferences);
}
