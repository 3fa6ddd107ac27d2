/*
 * Bundles an event time and a boolean into a ListenerSet event, so every analytics listener is
 * notified with the same values. The kind chosen at construction picks which of four static
 * DefaultAnalyticsCollector helpers receives the time, the flag and the listener.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class com1_2 implements ListenerSet.Event {
    public final int a;

    public final AnalyticsListener.EventTime b;

    public final boolean c;

    /**
     * Kinds 0 to 2 select F, M and t0, and any other value, negatives included, goes to U.
     */
    public com1_2(AnalyticsListener.EventTime eventTime, int kind, boolean flag) {
        this.a = kind;
        this.b = eventTime;
        this.c = flag;
    }

    @Override
    public final void invoke(Object object) {
        switch (a) {
            case 0: {
                AnalyticsListener listener = (AnalyticsListener) object;
                boolean flag = this.c;
                DefaultAnalyticsCollector.F(b, flag, listener);
                break;
            }
            case 1: {
                AnalyticsListener listener = (AnalyticsListener) object;
                boolean flag = this.c;
                DefaultAnalyticsCollector.M(b, flag, listener);
                break;
            }
            case 2: {
                AnalyticsListener listener = (AnalyticsListener) object;
                boolean flag = this.c;
                DefaultAnalyticsCollector.t0(b, flag, listener);
                break;
            }
            default: {
                AnalyticsListener listener = (AnalyticsListener) object;
                boolean flag = this.c;
                DefaultAnalyticsCollector.U(b, flag, listener);
                break;
            }
        }
    }
}
