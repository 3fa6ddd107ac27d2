/*
 * Bundles an event time and a boolean into a ListenerSet event, so every analytics listener is
 * notified with the same values. The kind chosen at construction picks which of four static
 * DefaultAnalyticsCollector helpers receives the time, the flag and the listener.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class BooleanEvent implements ListenerSet.Event {
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final boolean value;

    /**
     * Kinds 0 to 2 select F, M and t0, and any other value, negatives included, goes to U.
     */
    public BooleanEvent(AnalyticsListener.EventTime eventTime, int kind, boolean flag) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = flag;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.F(eventTime, value, (AnalyticsListener) object);
                break;
            case 1:
                DefaultAnalyticsCollector.M(eventTime, value, (AnalyticsListener) object);
                break;
            case 2:
                DefaultAnalyticsCollector.t0(eventTime, value, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.U(eventTime, value, (AnalyticsListener) object);
                break;
        }
    }
}
