/*
 * Stand-in for media3's AnalyticsListener (the exoplayer module, kept off the class path because
 * the app calls DefaultAnalyticsCollector helpers that the served module lacks). It holds the
 * callbacks that DefaultAnalyticsCollector's helpers deliver and the EventTime that goes with
 * them; every callback does nothing unless a listener overrides it.
 */
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {

    /** When an event happened, in elapsed real time. */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {}

    default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {}

    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}

    default void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {}

    default void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {}

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onTimelineChanged(EventTime eventTime, int reason) {}

    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

    default void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {}

    default void onPlaybackStateChanged(EventTime eventTime, int state) {}

    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

    default void onDrmSessionAcquired(EventTime eventTime) {}

    default void onDrmSessionAcquired(EventTime eventTime, int state) {}

    default void onDroppedSeeksWhileScrubbing(EventTime eventTime, int droppedSeeks) {}

    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

    default void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {}

    default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {}

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {}

    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {}
}
