/*
 * Stand-in for Firebase Cloud Messaging's service base class. The SDK delivers a new push token
 * to onNewToken; with no Firebase server here, a caller (a test, or the host) delivers it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
