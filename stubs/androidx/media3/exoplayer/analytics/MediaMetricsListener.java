/*
 * Stand-in for media3's MediaMetricsListener (the real one has no static a-e): the helpers report
 * one media-metrics event to the listener's playback session, when it has one.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public class MediaMetricsListener {
    public PlaybackSession playbackSession;

    /**
     * Each helper reports nothing while playbackSession is null, as it starts here; the library's
     * listener receives its session when it is created.
     */
    public static void a(MediaMetricsListener listener, PlaybackErrorEvent event) {
        if (listener.playbackSession != null) {
            listener.playbackSession.reportPlaybackErrorEvent(event);
        }
    }

    public static void b(MediaMetricsListener listener, PlaybackMetrics metrics) {
        if (listener.playbackSession != null) {
            listener.playbackSession.reportPlaybackMetrics(metrics);
        }
    }

    public static void c(MediaMetricsListener listener, NetworkEvent event) {
        if (listener.playbackSession != null) {
            listener.playbackSession.reportNetworkEvent(event);
        }
    }

    public static void d(MediaMetricsListener listener, TrackChangeEvent event) {
        if (listener.playbackSession != null) {
            listener.playbackSession.reportTrackChangeEvent(event);
        }
    }

    public static void e(MediaMetricsListener listener, PlaybackStateEvent event) {
        if (listener.playbackSession != null) {
            listener.playbackSession.reportPlaybackStateEvent(event);
        }
    }
}
