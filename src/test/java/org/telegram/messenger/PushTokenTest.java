/*
 * Checks the push token flow: onNewToken on a PushListenerService built by Robolectric, and
 * MiscTaskRunnable, write the token into the "telegraph_fcm" and "pushconfig" preference files,
 * which the tests read back directly.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private static SharedPreferences prefs(String name) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void aNewTokenIsStoredAndRegistered() {
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();

        service.onNewToken("tokA");

        // A new token is saved, flagged for a topic subscription, and registered with push type 2.
        assertEquals("tokA", prefs("telegraph_fcm").getString("fcm_token", null));
        assertTrue(prefs("telegraph_fcm").getBoolean("fcm_add_to_topic", false));
        assertEquals(2, prefs("pushconfig").getInt("pushType", 0));
        assertEquals("tokA", prefs("pushconfig").getString("pushString", null));
    }

    @Test
    public void theSameTokenAgainIsOnlyRegistered() {
        // The first run stores tokB; the topic flag and the push config are then reset so the
        // second run's own writes can be told apart.
        new MiscTaskRunnable("tokB", 4).run();
        prefs("telegraph_fcm").edit().putBoolean("fcm_add_to_topic", false).commit();
        prefs("pushconfig").edit().clear().commit();

        new MiscTaskRunnable("tokB", 4).run();

        // A repeat of the same token leaves the topic flag unset but registers the push string
        // again.
        assertFalse(prefs("telegraph_fcm").getBoolean("fcm_add_to_topic", true));
        assertEquals("tokB", prefs("pushconfig").getString("pushString", null));
    }
}
