/*
 * Checks the two paths of CacheResultCallback. On a fresh result, the database store stamps the
 * key, saves the value and timestamp in its stored maps, and caches the value. On a hit, the
 * memory store caches the value captured at construction and stamps nothing. In both cases the
 * waiting listener is called only after the main looper runs.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CacheResultCallbackTest {

    @Test
    public void freshResultIsStampedSavedAndHandedOnAndAHitUsesTheCapturedValue() {
        DatabaseCacheStore store = new DatabaseCacheStore();
        Pair key = new Pair("sticker", 7);
        ArrayList<Object> got = new ArrayList<>();
        // The listener registered for the key receives the value later, through the main looper.
        store.waitFor(key, got::add);
        new CacheResultCallback(store, key, "old", 3, null).accept(false, "fresh", 0L, true);
        assertTrue(store.timestamps.containsKey(key));
        // The stored time is keyed by the key's hashCode, and the value goes under index 3, the
        // index passed to the constructor.
        assertEquals(store.timestamps.get(key), store.storedTimes.get(key.hashCode()));
        assertEquals("fresh", store.storedValues.get(3));
        assertEquals("fresh", store.values.get(key));
        // Delivery is posted to the main thread, so nothing has arrived until the looper is idled.
        assertTrue(got.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fresh", got.get(0));

        CacheStore2 memory = new CacheStore2();
        memory.waitFor(key, got::add);
        // A true first argument marks a hit. The "ignored" value passed here is dropped in favor
        // of "captured", and timestamps stays null.
        new CacheResultCallback(memory, key, "captured", 3, null).accept(true, "ignored", 0L, false);
        assertNull(memory.timestamps);
        assertEquals("captured", memory.values.get(key));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("captured", got.get(1));
    }
}
