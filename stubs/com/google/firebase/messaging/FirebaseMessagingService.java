/*
 * Stand-in for Firebase Cloud Messaging's service: the messaging service that the push SDK
 * delivers to. The SDK (and its server) is not available, so nothing delivers on its own; a
 * received push or a refreshed token reaches the app's subclass through onMessageReceived and
 * onNewToken, as the SDK would call them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
