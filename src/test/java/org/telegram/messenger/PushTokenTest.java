package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private static SharedPreferences fcmPrefs() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph_fcm", Context.MODE_PRIVATE);
    }

    @Test
    public void aNewTokenIsStoredSubscribedAndRegistered() {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        int subscriptions = FirebaseMessaging.getInstance(Lpt1.com9_2.c()).i.continuations.size();

        service.onNewToken("tokA");

        assertEquals("tokA", fcmPrefs().getString("fcm_token", null));
        assertTrue(fcmPrefs().getBoolean("fcm_add_to_topic", false));
        assertEquals(subscriptions + 1, FirebaseMessaging.getInstance(Lpt1.com9_2.c()).i.continuations.size());
        assertEquals(2, PushListenerController.pushType);
        assertEquals("tokA", PushListenerController.pushString);
    }

    @Test
    public void theSameTokenAgainIsOnlyRegistered() {
        new MiscTaskRunnable("tokB", 4).run();
        fcmPrefs().edit().putBoolean("fcm_add_to_topic", false).commit();
        int subscriptions = FirebaseMessaging.getInstance(Lpt1.com9_2.c()).i.continuations.size();
        PushListenerController.pushString = "";

        new MiscTaskRunnable("tokB", 4).run();

        assertEquals(false, fcmPrefs().getBoolean("fcm_add_to_topic", true));
        assertEquals(subscriptions, FirebaseMessaging.getInstance(Lpt1.com9_2.c()).i.continuations.size());
        assertEquals("tokB", PushListenerController.pushString);
    }
}
