/*
 * ListenerSet event carrying an event time and one int value, shared by several analytics
 * callbacks. Each invoke call hands the time, the value and the current listener to the
 * DefaultAnalyticsCollector helper selected by the kind. Because the fields are final, every
 * listener in the set receives identical arguments.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class com3 implements ListenerSet.Event {
    public final int a;

    public final AnalyticsListener.EventTime b;

    public final int c;

    /**
     * The parameter order is value then kind. Kinds 0 to 5 map to E, J, h0, s, e and T, and any
     * other kind goes to r0.
     */
    public com3(AnalyticsListener.EventTime eventTime, int value, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = value;
    }

    @Override
    public final void invoke(Object object) {
        // The int is passed through unchanged, with no range check at this level; any validation
        // belongs to the selected helper.
        switch (a) {
            case 0: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.E(b, value, listener);
                break;
            }
            case 1: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.J(b, value, listener);
                break;
            }
            case 2: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.h0(b, value, listener);
                break;
            }
            case 3: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.s(b, value, listener);
                break;
            }
            case 4: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.e(b, value, listener);
                break;
            }
            case 5: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.T(b, value, listener);
                break;
            }
            default: {
                int value = this.c;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.r0(b, value, listener);
                break;
            }
        }
    }
}
