/*
 * Stand-in for media3's TeeAudioProcessor (exoplayer module, kept off the class path): passes
 * audio through unchanged while handing a read-only view of each input buffer to an
 * AudioBufferSink, and tells the sink the PCM format whenever the processor is flushed.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

public final class TeeAudioProcessor extends BaseAudioProcessor {

    /** Receives the audio that passes through the processor. */
    public interface AudioBufferSink {
        void flush(int sampleRateHz, int channelCount, int encoding);

        void handleBuffer(ByteBuffer buffer);
    }

    public final AudioBufferSink audioBufferSink;

    public TeeAudioProcessor(AudioBufferSink audioBufferSink) {
        this.audioBufferSink = audioBufferSink;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int remaining = inputBuffer.remaining();
        if (remaining == 0) {
            return;
        }
        audioBufferSink.handleBuffer(inputBuffer.asReadOnlyBuffer());
        replaceOutputBuffer(remaining).put(inputBuffer).flip();
    }

    @Override
    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        return inputAudioFormat;
    }

    @Override
    protected void onFlush() {
        if (isActive()) {
            audioBufferSink.flush(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, inputAudioFormat.encoding);
        }
    }
}
