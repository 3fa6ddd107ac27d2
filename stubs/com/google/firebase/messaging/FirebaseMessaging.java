/*
 * Stand-in for Firebase Cloud Messaging's client (the served SDK can't serve: the code reads its
 * shrunk field i, the token task). There is no Firebase server: the token task never completes,
 * and it keeps the continuations handed to it (the topic subscriptions asked for).
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** The task that yields the device's push token. */
    public final TokenTask i = new TokenTask();

    public static synchronized FirebaseMessaging getInstance(Lpt1.com9_2 app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static class TokenTask {

        public final List<AUx.com2_2> continuations = new ArrayList<>();

        public synchronized TokenTask onSuccessTask(AUx.com2_2 continuation) {
            continuations.add(continuation);
            return this;
        }
    }
}
