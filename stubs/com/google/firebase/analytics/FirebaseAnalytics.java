/*
 * Stand-in for the Firebase Analytics SDK: one instance per process whose recorder (field a, as
 * the shrunk SDK names it) keeps every logged event with its parameters in memory; nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Recorder a = new Recorder();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Keeps the logged events in order. */
    public static final class Recorder {
        public final ArrayList<String> names = new ArrayList<>();
        public final ArrayList<Bundle> params = new ArrayList<>();

        public void zzh(String name, Bundle bundle) {
            names.add(name);
            params.add(bundle);
        }
    }
}
