/*
 * The app's push messaging service, named in the manifest: a received push goes to
 * FcmPushHandler, and a refreshed token is stored and registered by MiscTaskRunnable kind 4.
 */
package org.telegram.messenger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        new FcmPushHandler(this).handlePush(message.getData(), false);
    }

    @Override
    public void onNewToken(String token) {
        new MiscTaskRunnable(token, 4).run();
    }
}
