/*
 * The app's list of top peers, kept as a JSON array in the "top_peers" preferences file; the
 * backup exports and restores it.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

public final class TopPeers {

    private static TopPeers instance;

    public static TopPeers getInstance() {
        if (instance == null) {
            instance = new TopPeers();
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences("top_peers", Context.MODE_PRIVATE);
    }

    public static JSONArray toJson() {
        try {
            return new JSONArray(preferences().getString("peers", "[]"));
        } catch (Exception e) {
            FileLog.e(e);
            return new JSONArray();
        }
    }

    /* Replaces the list with the backup's (when mode is 1; other modes clear it). */
    public static void restoreData(int mode, String data) {
        try {
            preferences().edit().putString("peers", mode == 1 ? new JSONArray(data).toString() : "[]").commit();
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
