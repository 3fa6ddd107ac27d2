/*
 * Tests MultiTypeDelegate in two roles. One is a map keyed by three numbers, stored in a
 * LongSparseArray. The other is an analytics logger that adds session data from shared preferences
 * to each logged event.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeDelegateTest {

    @Test
    public void nestedMapKeepsValuesUnderThreeKeys() {
        MultiTypeDelegate map = new MultiTypeDelegate(2);
        map.putNested(1, 2, 3, "a");
        map.putNested(1, 2, 4, "b");

        assertEquals(2, map.getNestedArray(1, 2).size());
        // Removing one inner key returns its value and leaves its sibling under the same first two
        // keys.
        assertEquals("a", map.removeNested(1, 2, 3));
        assertEquals(1, map.getNestedArray(1, 2).size());
    }

    @Test
    public void removingAMissingNestedKeyCreatesNothing() {
        MultiTypeDelegate map = new MultiTypeDelegate(2);
        map.putNested(1, 2, 3, "a");

        // Keys missing at the first or second level return null instead of failing.
        assertNull(map.removeNested(9, 9, 9));
        assertNull(map.removeNested(1, 9, 3));
        assertNull(map.getNestedArray(9, 9));
        // The top level still holds one entry, so the failed lookups did not insert empty inner
        // maps.
        assertEquals(1, ((android.util.LongSparseArray) map.target).size());
    }

    @Test
    public void loggedEventCarriesTheSession() {
        int now = (int) (System.currentTimeMillis() / 1000L);
        // Session 3 started 600 seconds ago. commit() writes synchronously, so logEvent reads
        // these values.
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", 0).edit()
                .putInt("app_session_number", 3).putInt("app_session_date", now - 600).commit();

        MultiTypeDelegate.getInstance().logEvent("open", null);

        FirebaseAnalytics.Recorder recorder = FirebaseAnalytics.getInstance(ApplicationContextHolder.applicationContext).a;
        Bundle bundle = recorder.params.get(recorder.names.lastIndexOf("open"));
        assertEquals(3, bundle.getInt("session_number"));
        // The session time is the seconds since the stored date. The tolerance of 2 allows for the
        // clock moving between the write and the log call.
        assertEquals(600, bundle.getInt("session_time"), 2);
    }
}
