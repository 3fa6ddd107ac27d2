/*
 * Stand-in for the analytics SDK behind the app's event log: logEvent records the event name and
 * its parameters in memory, where they can be read back, instead of sending them.
 */
package org.telegram.messenger;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsLogger {

    private static final AnalyticsLogger instance = new AnalyticsLogger();

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    public synchronized void logEvent(String event, Bundle params) {
        events.add(new Pair<>(event, params));
    }
}
