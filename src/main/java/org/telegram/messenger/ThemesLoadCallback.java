/*
 * Handles the server's themes response for one ThemesStore and sends the outcome to the UI thread.
 * A full TL_themes result replaces the store's hash, its reload time and the entire preferences
 * contents, serializing each theme as hex under "theme_" plus its index, and builds a ThemeInfo
 * for each theme. A not-modified result reuses the cached themes. Any other value, a null response
 * included, sends the error to the callback. Both success cases end in the same UI-thread
 * runnable, which receives the theme list, the callback and forceReload.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.ThemeInfo;

public final class ThemesLoadCallback implements ResponseCallback {
    public final ThemesStore themeStore;
    public final ResultCallback callback;
    public final boolean forceReload;

    public ThemesLoadCallback(ThemesStore store, ResultCallback cb, boolean force) {
        this.themeStore = store;
        this.callback = cb;
        this.forceReload = force;
    }

    @Override
    public final void onResponse(Object response, Object error) {
        ThemesStore themeStore = this.themeStore;
        ResultCallback callback = this.callback;
        boolean forceReload = this.forceReload;
        TL_account.Themes res = (TL_account.Themes) response;
        TLRPC.TL_error err = (TLRPC.TL_error) error;
        ArrayList<ThemeInfo> allThemes = null;
        boolean succeeded = false;
        if (res instanceof TL_account.TL_themes) {
            TL_account.TL_themes resp = (TL_account.TL_themes) res;
            themeStore.hash = resp.hash;
            themeStore.lastReloadTime = System.currentTimeMillis();
            SharedPreferences prefs = themeStore.getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            // clear removes every earlier key, so a shorter new list leaves no stale theme entries
            // behind.
            editor.clear();
            editor.putLong("hash", themeStore.hash);
            editor.putLong("lastReload", themeStore.lastReloadTime);
            // Readers rely on count plus keys theme_0 to theme_(count-1); for example, three
            // themes are written as theme_0, theme_1 and theme_2.
            editor.putInt("count", resp.themes.size());
            allThemes = new ArrayList<>(resp.themes.size());
            for (int i = 0; i < resp.themes.size(); ++i) {
                TLRPC.TL_theme theme = resp.themes.get(i);
                Emoji.preloadEmoji(theme.emoticon);
                SerializedData data = new SerializedData(theme.getObjectSize());
                theme.serializeToStream(data);
                editor.putString("theme_" + i, Utilities.bytesToHex(data.toByteArray()));
                ThemeInfo info = new ThemeInfo(themeStore.currentAccount, theme);
                // Variants 0 and 1 and their colors are loaded for every theme before the list is
                // handed on.
                info.loadVariant(0, null);
                info.loadVariant(1, null);
                info.loadVariantColors(0, null);
                info.loadVariantColors(1, null);
                allThemes.add(info);
            }
            // apply writes in the background; the in-memory hash and reload time were already
            // updated above.
            editor.apply();
            succeeded = true;
        } else if (res instanceof TL_account.TL_themesNotModified) {
            allThemes = themeStore.getCachedThemes();
            succeeded = true;
        } else {
            // A null response also lands here, and err may itself be null.
            AndroidUtilities.runOnUIThread(new com.applovin.impl.sdk.UiCallbackStep(callback, err, 16));
        }
        if (succeeded) {
            AndroidUtilities.runOnUIThread(new com.applovin.impl.sdk.UiCallbackStep(themeStore, allThemes, callback, forceReload, 10));
        }
    }
}
