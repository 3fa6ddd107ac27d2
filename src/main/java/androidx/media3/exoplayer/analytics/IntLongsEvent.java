/*
 * ListenerSet event holding an event time, an int and two longs, forwarded to one of two
 * DefaultAnalyticsCollector helpers depending on the kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class IntLongsEvent implements ListenerSet.Event {
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final int value;

    public final long first;

    public final long second;

    /**
     * Kind 0 passes the values in that order to c, and any other kind passes them to g0.
     */
    public IntLongsEvent(AnalyticsListener.EventTime eventTime, int value, long first, long second, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.c(eventTime, value, first, second, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.g0(eventTime, value, first, second, (AnalyticsListener) object);
                break;
        }
    }
}
