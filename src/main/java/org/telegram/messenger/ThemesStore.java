/*
 * One account's cache of the cloud themes list. ThemesLoadCallback stores the server's answer in
 * the account's "cloud_themes" preferences (hash, lastReload, count and each theme serialized as
 * hex under theme_0 ... theme_(count-1)) and keeps the hash and reload time here, which a new store
 * reads back from those preferences; getCachedThemes reads the stored themes back when the server
 * answers that nothing changed.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeInfo;

public class ThemesStore {
    public final int currentAccount;
    public long hash;
    public long lastReloadTime;

    public ThemesStore(int account) {
        currentAccount = account;
        hash = getPreferences().getLong("hash", 0);
        lastReloadTime = getPreferences().getLong("lastReload", 0);
    }

    public SharedPreferences getPreferences() {
        return AndroidUtilities.getAccountPreferences(currentAccount, "cloud_themes");
    }

    public ArrayList<ThemeInfo> getCachedThemes() {
        SharedPreferences prefs = getPreferences();
        int count = prefs.getInt("count", 0);
        ArrayList<ThemeInfo> themes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String hex = prefs.getString("theme_" + i, null);
            if (hex == null) {
                continue;
            }
            try {
                // The constructor number comes first, then the theme's fields.
                SerializedData data = new SerializedData(Utilities.hexToBytes(hex));
                data.readInt32(true);
                TLRPC.TL_theme theme = new TLRPC.TL_theme();
                theme.readParams(data, true);
                themes.add(new ThemeInfo(currentAccount, theme));
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
        return themes;
    }
}
