/*
 * ListenerSet event carrying an event time and one int value, shared by several analytics
 * callbacks. Each invoke call hands the time, the value and the current listener to the
 * DefaultAnalyticsCollector helper selected by the kind. Because the fields are final, every
 * listener in the set receives identical arguments.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class IntEvent implements ListenerSet.Event {
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final int value;

    /**
     * The parameter order is value then kind. Kinds 0 to 5 map to E, J, h0, s, e and T, and any
     * other kind goes to r0.
     */
    public IntEvent(AnalyticsListener.EventTime eventTime, int value, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object object) {
        // The int is passed through unchanged, with no range check at this level; any validation
        // belongs to the selected helper.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.E(eventTime, value, (AnalyticsListener) object);
                break;
            case 1:
                DefaultAnalyticsCollector.J(eventTime, value, (AnalyticsListener) object);
                break;
            case 2:
                DefaultAnalyticsCollector.h0(eventTime, value, (AnalyticsListener) object);
                break;
            case 3:
                DefaultAnalyticsCollector.s(eventTime, value, (AnalyticsListener) object);
                break;
            case 4:
                DefaultAnalyticsCollector.e(eventTime, value, (AnalyticsListener) object);
                break;
            case 5:
                DefaultAnalyticsCollector.T(eventTime, value, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.r0(eventTime, value, (AnalyticsListener) object);
                break;
        }
    }
}
