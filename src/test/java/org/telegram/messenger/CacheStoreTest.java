/*
 * Tests the hashtag history that CacheStore keeps as a JSON array of [hashtag, time] pairs in the
 * account 0 "graph_hashtags" preferences. Loading parses the pairs and skips malformed ones, and
 * invalid JSON yields an empty list. Updating an existing hashtag rewrites its time in place and
 * saves the list back.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    /**
     * These are the same preferences the store reads, so tests can seed raw JSON and read back
     * what the store wrote.
     */
    private static SharedPreferences prefs() {
        return AndroidUtilities.getAccountPreferences(0, "graph_hashtags");
    }

    @Test
    public void loadsUpdatesAndSavesTheHistory() {
        prefs().edit().putString("hashtags_list", "[[\"#a\",10],[\"#b\",20]]").commit();
        CacheStore store = new CacheStore(0);
        ArrayList list = store.loadHashtags();
        assertEquals(2, list.size());
        assertEquals(20, ((HashtagEntry) list.get(1)).time);

        store.updateHashtag(new HashtagEntry("#a", 30));
        // Updating "#a" changes only its time, from 10 to 30, and keeps its position ahead of
        // "#b".
        assertEquals("[[\"#a\",30],[\"#b\",20]]", prefs().getString("hashtags_list", null));
        store.updateHashtag(new HashtagEntry("#c", 40));
        // A new store reads from the preferences, so this checks what was saved: two entries after
        // adding "#c".
        assertEquals(2, new CacheStore(0).loadHashtags().size());
    }

    @Test
    public void badEntriesAreSkippedAndBadJsonGivesNoHistory() {
        // Only "#a" and "#e" are well-formed. The others have a missing time, a string time, no
        // array at all, or an extra element.
        prefs().edit().putString("hashtags_list", "[[\"#a\",10],[\"#b\"],[\"#c\",\"x\"],5,[\"#d\",4,1],[\"#e\",2]]").commit();
        CacheStore store = new CacheStore(0);
        ArrayList list = store.loadHashtags();
        assertEquals(2, list.size());
        assertEquals("#e", ((HashtagEntry) list.get(1)).hashtag);

        prefs().edit().putString("hashtags_list", "{oops").commit();
        // The same store instance reloads from the preferences, and unparseable JSON gives an
        // empty list.
        assertTrue(store.loadHashtags().isEmpty());
    }
}
