/*
 * Checks how ThemesLoadCallback turns a themes answer into a list of ThemeInfo cached in a
 * ThemesStore's preferences. A full answer is stored with its hash, reload time and count, and
 * older theme entries are dropped. A not-modified answer is served from that cache. Any other
 * answer goes to onError.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.ThemeInfo;

@RunWith(RobolectricTestRunner.class)
public class ThemesLoadCallbackTest {

    /**
     * Collects whatever reached the callback, whether a list or an error, so that each check can
     * take exactly one result.
     */
    private final List<Object> results = new ArrayList<>();

    private final ResultCallback<ArrayList<ThemeInfo>> callback = new ResultCallback<ArrayList<ThemeInfo>>() {
        @Override
        public void onComplete(ArrayList<ThemeInfo> result) {
            results.add(result);
        }

        @Override
        public void onError(TLRPC.TL_error error) {
            results.add(error);
        }
    };

    private static TLRPC.TL_theme theme(String emoticon) {
        TLRPC.TL_theme theme = new TLRPC.TL_theme();
        theme.emoticon = emoticon;
        return theme;
    }

    /**
     * Runs one response through a new callback and idles the main looper so anything posted there
     * has run. Exactly one result must have arrived, and it is removed so the next call starts
     * from an empty list.
     */
    private Object answer(ThemesStore store, Object response, Object error) {
        new ThemesLoadCallback(store, callback, false).onResponse(response, error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @Test
    public void cachesTheListAndServesItWhenNotModified() {
        ThemesStore store = new ThemesStore(0);
        // A stale theme entry written before loading, which the save is expected to remove.
        store.getPreferences().edit().putString("theme_5", "stale").commit();
        TL_account.TL_themes themes = new TL_account.TL_themes();
        themes.hash = 77;
        themes.themes.add(theme("a"));
        themes.themes.add(theme("b"));

        ArrayList<ThemeInfo> loaded = (ArrayList<ThemeInfo>) answer(store, themes, null);
        assertEquals(2, loaded.size());
        assertSame(themes.themes.get(1), loaded.get(1).info);
        SharedPreferences prefs = store.getPreferences();
        assertEquals(77, prefs.getLong("hash", 0));
        assertEquals(store.lastReloadTime, prefs.getLong("lastReload", 0));
        assertEquals(2, prefs.getInt("count", 0));
        assertNull(prefs.getString("theme_5", null));

        // A new store on the same account reads hash and reload time back from preferences, so the
        // not-modified answer can be served from the cache alone.
        ThemesStore restarted = new ThemesStore(0);
        assertEquals(77, restarted.hash);
        assertEquals(store.lastReloadTime, restarted.lastReloadTime);
        ArrayList<ThemeInfo> cached = (ArrayList<ThemeInfo>) answer(restarted, new TL_account.TL_themesNotModified(), null);
        assertEquals(2, cached.size());
        assertEquals("b", cached.get(1).info.emoticon);
    }

    @Test
    public void otherAnswersGoToTheErrorCallback() {
        TLRPC.TL_error error = new TLRPC.TL_error();
        assertSame(error, answer(new ThemesStore(0), null, error));
        // A bare Themes object, neither a full list nor not-modified, is expected to reach onError
        // with a null error.
        assertNull(answer(new ThemesStore(0), new TL_account.Themes(), null));
    }
}
