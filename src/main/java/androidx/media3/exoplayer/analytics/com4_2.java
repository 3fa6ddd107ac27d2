/*
 * ListenerSet event holding an event time, an int and two longs, forwarded to one of two
 * DefaultAnalyticsCollector helpers depending on the kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class com4_2 implements ListenerSet.Event {
    public final int a;

    public final AnalyticsListener.EventTime b;

    public final int c;

    public final long d;

    public final long e;

    /**
     * rssi is stored in c, pBm in d and pTxBm in e. Kind 0 passes them in that order to c, and any
     * other kind passes them to g0.
     */
    public com4_2(AnalyticsListener.EventTime eventTime, int rssi, long pBm, long pTxBm, int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = rssi;
        this.d = pBm;
        this.e = pTxBm;
    }

    @Override
    public final void invoke(Object object) {
        switch (a) {
            case 0: {
                long pTxBm = this.e;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.c(b, c, d, pTxBm, listener);
                break;
            }
            default: {
                long pTxBm = this.e;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.g0(b, c, d, pTxBm, listener);
                break;
            }
        }
    }
}
