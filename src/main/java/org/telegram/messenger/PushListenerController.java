/*
 * Push registration: sendRegistrationToServer keeps the push token and its type for the accounts
 * to register with the server (the "pushconfig" preferences).
 */
package org.telegram.messenger;

import android.content.Context;

public class PushListenerController {

    public static void sendRegistrationToServer(int pushType, String token) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("pushconfig", Context.MODE_PRIVATE)
                .edit().putInt("pushType", pushType).putString("pushString", token).apply();
    }
}
