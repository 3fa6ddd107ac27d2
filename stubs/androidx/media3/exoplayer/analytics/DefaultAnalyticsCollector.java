/*
 * Stand-in for media3's DefaultAnalyticsCollector: only the static helpers, under the shrunk names
 * that the app's ListenerSet events (BooleanEvent, StringEvent, IntEvent, IntLongsEvent,
 * ExceptionEvent) call. Each helper forwards its event time and values to one AnalyticsListener
 * callback, as the library's own event lambdas do; which letter stood for which callback can't be
 * recovered, so one is chosen per letter among the callbacks of the same shape.
 */
package androidx.media3.exoplayer.analytics;

public class DefaultAnalyticsCollector {

    public static void F(AnalyticsListener.EventTime eventTime, boolean value, AnalyticsListener listener) {
        listener.onLoadingChanged(eventTime, value);
        listener.onIsLoadingChanged(eventTime, value);
    }

    public static void M(AnalyticsListener.EventTime eventTime, boolean value, AnalyticsListener listener) {
        listener.onIsPlayingChanged(eventTime, value);
    }

    public static void t0(AnalyticsListener.EventTime eventTime, boolean value, AnalyticsListener listener) {
        listener.onShuffleModeChanged(eventTime, value);
    }

    public static void U(AnalyticsListener.EventTime eventTime, boolean value, AnalyticsListener listener) {
        listener.onSkipSilenceEnabledChanged(eventTime, value);
    }

    public static void m(AnalyticsListener.EventTime eventTime, String value, AnalyticsListener listener) {
        listener.onAudioDecoderReleased(eventTime, value);
    }

    public static void o0(AnalyticsListener.EventTime eventTime, String value, AnalyticsListener listener) {
        listener.onVideoDecoderReleased(eventTime, value);
    }

    public static void E(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onTimelineChanged(eventTime, value);
    }

    public static void J(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onRepeatModeChanged(eventTime, value);
    }

    public static void h0(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onPlaybackSuppressionReasonChanged(eventTime, value);
    }

    public static void s(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onPlaybackStateChanged(eventTime, value);
    }

    public static void e(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onAudioSessionIdChanged(eventTime, value);
    }

    public static void T(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onDrmSessionAcquired(eventTime);
        listener.onDrmSessionAcquired(eventTime, value);
    }

    public static void r0(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
        listener.onDroppedSeeksWhileScrubbing(eventTime, value);
    }

    public static void c(AnalyticsListener.EventTime eventTime, int value, long first, long second, AnalyticsListener listener) {
        listener.onAudioUnderrun(eventTime, value, first, second);
    }

    public static void g0(AnalyticsListener.EventTime eventTime, int value, long first, long second, AnalyticsListener listener) {
        listener.onBandwidthEstimate(eventTime, value, first, second);
    }

    public static void C(AnalyticsListener.EventTime eventTime, Exception value, AnalyticsListener listener) {
        listener.onAudioSinkError(eventTime, value);
    }

    public static void d0(AnalyticsListener.EventTime eventTime, Exception value, AnalyticsListener listener) {
        listener.onAudioCodecError(eventTime, value);
    }

    public static void p0(AnalyticsListener.EventTime eventTime, Exception value, AnalyticsListener listener) {
        listener.onVideoCodecError(eventTime, value);
    }

    public static void b(AnalyticsListener.EventTime eventTime, Exception value, AnalyticsListener listener) {
        listener.onDrmSessionManagerError(eventTime, value);
    }
}
