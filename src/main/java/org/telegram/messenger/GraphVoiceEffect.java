/*
 * Runs 16-bit PCM through a VoiceEffectGraph in fixed-size frames. process() appends incoming
 * samples to a ring buffer shared with the graph and processes only whole frames, keeping any
 * remainder for later. flush() drains the rest by padding with silence. writeOutput caps the total
 * emitted so output length equals input length. pendingSamples and writtenSamples are the running
 * totals that tie these together, and after release() any process or flush call throws.
 */
package org.telegram.messenger;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.telegram.utils.recorder.audio.AudioOutput;
import org.telegram.utils.recorder.audio.VoiceEffect;

public final class GraphVoiceEffect implements VoiceEffect {
    private static final int SAMPLE_RATE = 48000;
    /**
     * 1920 samples at 48000 Hz make a 40 ms frame.
     */
    private static final int FRAME_SAMPLES = 1920;

    public final AudioRecordBuffer ringBuffer;
    public final VoiceEffectGraph graph;

    public ByteBuffer outBuffer;
    public long pendingSamples;
    public long writtenSamples;
    public boolean released;

    public GraphVoiceEffect(final VoiceEffectOptions fn) {
        ringBuffer = new AudioRecordBuffer(null);
        // Starts with room for 4096 samples; process and flush grow it through ensureCapacity
        // before writing.
        ringBuffer.buffer = new short[4096];
        graph = new VoiceEffectGraph(fn, ringBuffer, SAMPLE_RATE, FRAME_SAMPLES);

        // A graph that failed to build is released before the throw, so a failed constructor
        // leaves nothing open.
        if (graph.failed) {
            graph.release();
            throw new IllegalStateException("Unable to initialize Graph voice effect");
        }
    }

    public static VoiceEffects.Recorder createRecorder(final Context context, int quality, final int mode) {
        // A non-positive quality yields no recorder at all, so callers must handle null.
        if (quality <= 0) {
            return null;
        }

        final var applicationContext = context.getApplicationContext();
        final var recorderContext = applicationContext != null
                ? applicationContext : context;
        final var options = new VoiceEffectOptions(false, quality);
        final int[] sampleRates = {
                44100, 22050,
                11025, 8000
        };
        // Modes 0 to 3 pick 44100, 22050, 11025 or 8000 Hz, so mode 2 gives 11025. Any other mode,
        // including a negative one, falls back to 16000.
        final int sampleRate = mode >= 0 && mode < 4
                ? sampleRates[mode] : 16000;

        return new VoiceEffects.Recorder(
                quality,
                sampleRate,
                recorderContext,
                options
        );
    }

    @Override
    public void process(final ByteBuffer pcm16, final AudioOutput output) {
        if (released) {
            throw new IllegalStateException("Graph voice effect is released");
        }
        // An odd byte count would split a 16-bit sample, so it is rejected before any state
        // changes.
        if ((pcm16.remaining() & 1) != 0) {
            throw new IllegalArgumentException("PCM16 must contain complete samples");
        }

        // Every sample received is counted here, for example 960 bytes add 480. This total is the
        // ceiling that writeOutput never exceeds.
        pendingSamples += pcm16.remaining() / 2L;
        ringBuffer.ensureCapacity(pcm16.remaining() / 2);

        while (pcm16.hasRemaining()) {
            // getShort uses pcm16's own byte order, so the buffer must be ordered the way its PCM
            // data was written.
            ringBuffer.buffer[ringBuffer.writeIndex++] = pcm16.getShort();
        }
        while (true) {
            final short[] inputFrame = graph.inputFrame;
            final int frameSize;
            if (inputFrame != null) {
                frameSize = inputFrame.length;
            } else {
                final AudioGraph.FrameSpec spec = graph.frameSpec;
                // Without an active input frame the size comes from frameSpec. A maxFrameSize that
                // is set (not -1) and smaller than frameSize makes the size 0.
                frameSize = spec.maxFrameSize != -1 && spec.maxFrameSize < spec.frameSize ? 0 : spec.frameSize;
            }
            // Fewer buffered samples than one frame end the call; they stay buffered for the next
            // process or flush.
            if (ringBuffer.writeIndex - ringBuffer.readIndex < frameSize) {
                return;
            }
            writeOutput(graph.processFrame(), output);
        }
    }

    @Override
    public void flush(final AudioOutput output) {
        if (released) {
            throw new IllegalStateException("Graph voice effect is released");
        }
        while (true) {
            final short[] inputFrame = graph.inputFrame;
            final int frameSize;
            if (inputFrame != null) {
                frameSize = inputFrame.length;
            } else {
                final AudioGraph.FrameSpec spec = graph.frameSpec;
                frameSize = spec.maxFrameSize != -1 && spec.maxFrameSize < spec.frameSize ? 0 : spec.frameSize;
            }
            if (ringBuffer.writeIndex - ringBuffer.readIndex < frameSize) {
                break;
            }
            writeOutput(graph.processFrame(), output);
        }

        // pad the input with silence until every received sample has been written out
        int cycles = 0;
        // Silence padding repeats until output catches up with input. The 1024-cycle cap turns a
        // graph that never yields enough samples into an exception instead of an endless loop.
        while (writtenSamples < pendingSamples) {
            if (++cycles > 1024) {
                throw new IllegalStateException("Graph voice effect failed to drain");
            }

            final short[] inputFrame = graph.inputFrame;
            final int frameSize;
            if (inputFrame != null) {
                frameSize = inputFrame.length;
            } else {
                final AudioGraph.FrameSpec spec = graph.frameSpec;
                frameSize = spec.maxFrameSize != -1 && spec.maxFrameSize < spec.frameSize ? 0 : spec.frameSize;
            }
            // Example: with 1160 samples buffered and a 1920-sample frame, 760 zeros are added,
            // and writeOutput then emits only the 1160 samples still owed.
            final int missing = frameSize
                    - (ringBuffer.writeIndex - ringBuffer.readIndex);

            if (missing > 0) {
                ringBuffer.ensureCapacity(missing);
                for (int i = 0; i < missing; i++) {
                    ringBuffer.buffer[ringBuffer.writeIndex++] = 0;
                }
            }
            writeOutput(graph.processFrame(), output);
        }
    }

    @Override
    public void release() {
        // Repeated calls do nothing. Once the flag is set, process and flush reject any further
        // use.
        if (released) {
            return;
        }

        released = true;
        graph.release();
        ringBuffer.buffer = new short[0];
        ringBuffer.writeIndex = 0;
        ringBuffer.readIndex = 0;
        outBuffer = null;
    }

    public void writeOutput(final short[] samples,
            final org.telegram.utils.recorder.audio.AudioOutput output) {
        if (samples == null) {
            return;
        }
        // Anything beyond pendingSamples is cut, which keeps flush's trailing silence out of the
        // output. A null frame, or one with nothing still owed, writes nothing.
        final int count = (int) Math.min(samples.length,
                pendingSamples - writtenSamples);
        if (count <= 0) {
            return;
        }

        // The direct buffer is reused across calls and replaced only when a frame needs more than
        // its capacity, at two bytes per sample in native order.
        if (outBuffer == null || outBuffer.capacity() < count * 2) {
            outBuffer = ByteBuffer.allocateDirect(count * 2)
                    .order(ByteOrder.nativeOrder());
        }

        outBuffer.clear();

        for (int i = 0; i < count; i++) {
            outBuffer.putShort(samples[i]);
        }
        outBuffer.flip();
        output.write(outBuffer);

        writtenSamples += count;
    }
}
