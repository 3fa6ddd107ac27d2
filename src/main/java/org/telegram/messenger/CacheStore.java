/*
 * Keeps one account's hashtag list in memory and persists it as JSON in the "graph_hashtags"
 * preferences under "hashtags_list". Each entry is stored as a two-element array of tag and time.
 * loadHashtags rebuilds the list from storage, saveHashtags writes the whole list back, and
 * updateHashtag replaces a matching entry and then saves.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public final class CacheStore extends BaseController {

    public static volatile SparseArray instances = new SparseArray();
    public ArrayList hashtags = new ArrayList();

    public static void removeInstance(int i) {
        synchronized (CacheStore.class) {
            instances.remove(i);
        }
    }

    public CacheStore(int i) {
        super(i);
    }

    public final ArrayList loadHashtags() {
        JSONArray array;
        this.hashtags.clear();
        String string = AndroidUtilities.getAccountPreferences(this.currentAccount, "graph_hashtags").getString("hashtags_list", "");
        try {
            // When nothing parseable is stored, the error is logged and the list stays empty.
            array = new JSONArray(string);
        } catch (Exception e) {
            FileLog.e(e);
            array = null;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONArray entry = array.getJSONArray(i);
                    // Entries that are not exactly two long, or whose values fail to convert, are
                    // skipped one by one without aborting the rest.
                    if (entry.length() == 2) {
                        this.hashtags.add(new HashtagEntry(entry.getString(0), entry.getLong(1)));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return this.hashtags;
    }

    public final void saveHashtags() {
        SharedPreferences.Editor editor = AndroidUtilities.getAccountPreferences(this.currentAccount, "graph_hashtags").edit();
        JSONArray array = new JSONArray();
        Iterator it = this.hashtags.iterator();
        while (it.hasNext()) {
            HashtagEntry entry = (HashtagEntry) it.next();
            JSONArray item = new JSONArray();
            item.put(entry.hashtag);
            item.put(entry.time);
            array.put(item);
        }
        // commit writes synchronously rather than in the background.
        editor.putString("hashtags_list", array.toString()).commit();
    }

    /**
     * The match is decided by HashtagEntry.equals, and only the first match is replaced. With no
     * match nothing is added, but the list is still saved.
     */
    public final void updateHashtag(HashtagEntry entry) {
        for (int i = 0; i < this.hashtags.size(); i++) {
            if (((HashtagEntry) this.hashtags.get(i)).equals(entry)) {
                this.hashtags.set(i, entry);
                break;
            }
        }
        saveHashtags();
    }
}
