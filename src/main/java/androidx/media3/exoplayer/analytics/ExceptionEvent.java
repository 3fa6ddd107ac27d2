/*
 * Delivers an exception together with its event time to every analytics listener in a ListenerSet.
 * The kind picks one of four DefaultAnalyticsCollector helpers, so one class serves several error
 * callbacks.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class ExceptionEvent implements ListenerSet.Event {
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final Exception value;

    /**
     * Kinds 0, 1 and 2 select C, d0 and p0, and any other value selects b.
     */
    public ExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exception, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = exception;
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.C(eventTime, value, (AnalyticsListener) object);
                break;
            case 1:
                DefaultAnalyticsCollector.d0(eventTime, value, (AnalyticsListener) object);
                break;
            case 2:
                DefaultAnalyticsCollector.p0(eventTime, value, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.b(eventTime, value, (AnalyticsListener) object);
                break;
        }
    }
}
