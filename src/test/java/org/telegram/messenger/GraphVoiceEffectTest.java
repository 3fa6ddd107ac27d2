/*
 * Checks that GraphVoiceEffect passes 16-bit PCM samples through unchanged but only in whole
 * frames, holding back a partial frame until flush, and that it rejects odd byte counts and any
 * use after release. It also checks that createRecorder reports the sample rate and keeps the
 * given context. A Collector sink gathers every written sample so each test can count the output
 * by its position and compare it sample by sample.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;


import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.utils.recorder.audio.AudioOutput;

@RunWith(RobolectricTestRunner.class)
public class GraphVoiceEffectTest {

    /** Collects every sample written to it. */
    private static final class Collector implements AudioOutput {
        /**
         * Holds a fixed 8192 shorts, and position() is the count of samples written so far, which
         * is what the tests compare.
         */
        final ShortBuffer samples = ShortBuffer.allocate(8192);

        @Override
        public void write(ByteBuffer buffer) {
            // Reads the incoming bytes as native-order shorts, matching the order pcm() writes
            // them in.
            samples.put(buffer.order(ByteOrder.nativeOrder()).asShortBuffer());
        }
    }

    /**
     * Builds count samples with the ascending values from, from + 1, and so on, so each output
     * sample can be checked against its index; flip leaves the buffer ready to read.
     */
    private static ByteBuffer pcm(int from, int count) {
        ByteBuffer buffer = ByteBuffer.allocate(count * 2).order(ByteOrder.nativeOrder());
        for (int i = 0; i < count; i++) {
            buffer.putShort((short) (from + i));
        }
        buffer.flip();
        return buffer;
    }

    @Test
    public void recordedSamplesPassThroughTheGraphInWholeFramesAndFlushOwesTheRest() {
        Context context = ApplicationContextHolder.applicationContext;
        VoiceEffects.Recorder recorder = GraphVoiceEffect.createRecorder(context, 2, 2);
        // For the arguments 2 and 2, the recorder reports 11025 Hz and holds the very context it
        // was given.
        assertEquals(11025, recorder.sampleRate);
        assertSame(context, recorder.context);

        GraphVoiceEffect effect = new GraphVoiceEffect(recorder.options);
        Collector out = new Collector();
        effect.process(pcm(0, 480), out);
        // 480 samples are less than a frame, so nothing reaches the sink yet.
        assertEquals(0, out.samples.position());
        effect.process(pcm(480, 1920), out);
        // After 2400 samples in total, 1920 are written and the last 480 wait for more input.
        assertEquals(1920, out.samples.position());
        effect.flush(out);
        // flush emits exactly the 480 held samples.
        assertEquals(2400, out.samples.position());
        // Every output sample equals its index, so nothing was reordered, dropped or altered on
        // the way.
        for (int i = 0; i < 2400; i++) {
            assertEquals((short) i, out.samples.get(i));
        }
        effect.release();
    }

    @Test
    public void misuseIsRejected() {
        // A first argument of 0 makes createRecorder return null instead of a recorder.
        assertNull(GraphVoiceEffect.createRecorder(ApplicationContextHolder.applicationContext, 0, 1));

        GraphVoiceEffect effect = new GraphVoiceEffect(new VoiceEffectOptions(false, 1));
        Collector out = new Collector();
        ByteBuffer odd = ByteBuffer.allocate(3);
        // Three bytes cannot form whole 16-bit samples, so process throws and leaves the buffer
        // unread.
        assertThrows(IllegalArgumentException.class, () -> effect.process(odd, out));
        assertEquals(3, odd.remaining());

        effect.release();
        // A second release is accepted without error, but afterwards both process and flush throw
        // IllegalStateException.
        effect.release();
        assertThrows(IllegalStateException.class, () -> effect.process(pcm(0, 2), out));
        assertThrows(IllegalStateException.class, () -> effect.flush(out));
    }

    @Test
    public void flushPadsAShortTailWithSilenceButWritesOnlyWhatWasReceived() {
        GraphVoiceEffect effect = new GraphVoiceEffect(new VoiceEffectOptions(false, 1));
        Collector out = new Collector();
        effect.process(pcm(1, 1160), out);
        effect.flush(out);
        // Even though the tail is padded internally, flush writes only the 1160 received samples,
        // and the last of them is 1160 because pcm starts at 1.
        assertEquals(1160, out.samples.position());
        assertEquals((short) 1160, out.samples.get(1159));
        // With nothing pending, a second flush writes nothing.
        effect.flush(out);
        assertEquals(1160, out.samples.position());
        // After a flush, the next 1920 samples pass whole, so no padding or leftover carries into
        // new input.
        effect.process(pcm(1, 1920), out);
        assertEquals(1160 + 1920, out.samples.position());
    }
}
