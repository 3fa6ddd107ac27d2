/*
 * ListenerSet event that passes an event time and a string to one of two DefaultAnalyticsCollector
 * helpers for each listener, chosen by the stored kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class StringEvent implements ListenerSet.Event {
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final String value;

    /**
     * Kind 0 selects m, and every other kind selects o0. The same string reaches each listener.
     */
    public StringEvent(AnalyticsListener.EventTime eventTime, String name, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = name;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.m(eventTime, value, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.o0(eventTime, value, (AnalyticsListener) object);
                break;
        }
    }
}
