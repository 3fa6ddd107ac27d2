/*
 * Callback contract through which a video player reports seeks, playback state changes, errors,
 * video size changes, first rendered frames and the lifecycle of its SurfaceTexture to its host;
 * media3 analytics EventTime accompanies seek events and one form of the first-frame callback.
 */
package org.telegram.ui.Components;

import android.graphics.SurfaceTexture;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public interface VideoPlayerListener {

    void onSeekStarted(AnalyticsListener.EventTime eventTime);
    void onSeekFinished(AnalyticsListener.EventTime eventTime);

    void onStateChanged(boolean playWhenReady, int playbackState);
    void onError(VideoPlayer player, Exception e);
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    void onRenderedFirstFrame();
    void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime);
    boolean onSurfaceDestroyed(SurfaceTexture surfaceTexture);
    void onSurfaceTextureUpdated(SurfaceTexture surface);

}
