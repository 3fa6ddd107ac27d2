/*
 * Stand-in for Firebase Cloud Messaging's entry point: getInstance answers one instance for the
 * app object it is given; i is its token task (the SDK's shrunk name), which never completes
 * without the SDK and its server.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public final Task<String> i = new Task<>();

    public static synchronized FirebaseMessaging getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
