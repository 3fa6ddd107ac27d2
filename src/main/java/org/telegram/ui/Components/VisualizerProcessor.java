/*
 * The audio tap of a VideoPlayer: receives the PCM that passes through the TeeAudioProcessor and
 * turns each buffer of 16-bit samples into one level, the loudest sample scaled to 0..1, for the
 * player's visualizer. flush() tells it the format of the buffers that follow; buffers in any
 * other encoding leave the level at 0.
 */
package org.telegram.ui.Components;

import android.media.AudioFormat;

import androidx.media3.exoplayer.audio.TeeAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VisualizerProcessor implements TeeAudioProcessor.AudioBufferSink {
    public final VideoPlayer player;
    public int sampleRate;
    public int channelCount;
    public int encoding;
    public float level;

    public VisualizerProcessor(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void flush(int sampleRateHz, int channelCount, int encoding) {
        this.sampleRate = sampleRateHz;
        this.channelCount = channelCount;
        this.encoding = encoding;
        this.level = 0;
    }

    @Override
    public void handleBuffer(ByteBuffer buffer) {
        if (encoding != AudioFormat.ENCODING_PCM_16BIT) {
            level = 0;
            return;
        }
        ByteBuffer samples = buffer.duplicate().order(ByteOrder.nativeOrder());
        int peak = 0;
        while (samples.remaining() >= 2) {
            peak = Math.max(peak, Math.abs((int) samples.getShort()));
        }
        level = Math.min(1f, peak / 32767f);
    }
}
