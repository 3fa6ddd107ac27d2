/*
 * Delivers an exception together with its event time to every analytics listener in a ListenerSet.
 * The kind picks one of four DefaultAnalyticsCollector helpers, so one class serves several error
 * callbacks.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class com6_2 implements ListenerSet.Event {
    public final int a;

    public final AnalyticsListener.EventTime b;

    public final Exception c;

    /**
     * Kinds 0, 1 and 2 select C, d0 and p0, and any other value selects b.
     */
    public com6_2(AnalyticsListener.EventTime eventTime, Exception exception, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = exception;
    }

    @Override
    public final void invoke(Object object) {
        switch (a) {
            case 0: {
                Exception exception = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.C(b, exception, listener);
                break;
            }
            case 1: {
                Exception exception = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.d0(b, exception, listener);
                break;
            }
            case 2: {
                Exception exception = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.p0(b, exception, listener);
                break;
            }
            default: {
                Exception exception = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.b(b, exception, listener);
                break;
            }
        }
    }
}
