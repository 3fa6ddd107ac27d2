/*
 * The app's push messaging service: the messaging SDK hands it each new push token, which is
 * stored and registered (MiscTaskRunnable kind 4).
 */
package org.telegram.messenger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        new MiscTaskRunnable(token, 4).run();
    }
}
