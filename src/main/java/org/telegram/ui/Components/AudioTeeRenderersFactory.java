/*
 * Extends the media library's default renderer setup so that playback uses an audio sink with one
 * extra processing stage. Each time the player asks for an audio sink, the override builds a
 * DefaultAudioSink with a tee processor that feeds a VisualizerProcessor made from the stored
 * player.
 */
package org.telegram.ui.Components;

import android.content.Context;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.TeeAudioProcessor;

/** Routes the decoded PCM through the {@link VisualizerProcessor} tap before it reaches the device. */
public final class AudioTeeRenderersFactory extends DefaultRenderersFactory {
    /**
     * Passed to a new VisualizerProcessor every time an audio sink is built, so each sink taps
     * into the same player.
     */
    public final VideoPlayer visualizer;

    public AudioTeeRenderersFactory(Context context, VideoPlayer visualizer) {
        super(context);
        this.visualizer = visualizer;
    }

    @Override
    public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        // The caller's float-output and playback-params flags are passed on unchanged; the only
        // difference from the default sink is the single tee processor, which passes audio through
        // while handing each buffer to the visualizer.
        return new DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .setAudioProcessors(new AudioProcessor[] {new TeeAudioProcessor(new VisualizerProcessor(visualizer))})
                .build();
    }
}
