/*
 * ListenerSet event that passes an event time and a string to one of two DefaultAnalyticsCollector
 * helpers for each listener, chosen by the stored kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class com2_2 implements ListenerSet.Event {
    public final int a;

    public final AnalyticsListener.EventTime b;

    public final String c;

    /**
     * Kind 0 selects m, and every other kind selects o0. The same string reaches each listener.
     */
    public com2_2(AnalyticsListener.EventTime eventTime, String name, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = name;
    }

    @Override
    public final void invoke(Object object) {
        switch (a) {
            case 0: {
                String name = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.m(b, name, listener);
                break;
            }
            default: {
                String name = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.o0(b, name, listener);
                break;
            }
        }
    }
}
