/*
 * Checks that the audio sink from AudioTeeRenderersFactory holds a single tee processor. The tee
 * copies decoded 16-bit PCM to a VisualizerProcessor bound to the player and passes the same bytes
 * on unchanged. The processor is configured, flushed and fed in that order, and then the
 * visualizer's recorded format and level are read back.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.TeeAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AudioTeeRenderersFactoryTest {

    @Test
    public void theSinkTapsDecodedPcmForTheVisualizerAndPassesItOn() throws Exception {
        VideoPlayer player = new VideoPlayer();
        AudioTeeRenderersFactory factory = new AudioTeeRenderersFactory(ApplicationContextHolder.applicationContext, player);
        DefaultAudioSink sink = (DefaultAudioSink) factory.buildAudioSink(ApplicationContextHolder.applicationContext, false, true);
        assertFalse(sink.enableFloatOutput);
        assertTrue(sink.enableAudioTrackPlaybackParams);
        assertEquals(1, sink.audioProcessors.length);

        AudioProcessor tee = sink.audioProcessors[0];
        // configure must come before flush and queueInput. The 44100 Hz stereo 16-bit format set
        // here is what the visualizer is later expected to report.
        tee.configure(new AudioProcessor.AudioFormat(44100, 2, AudioFormat.ENCODING_PCM_16BIT));
        tee.flush();
        ByteBuffer input = ByteBuffer.allocateDirect(4096).order(ByteOrder.nativeOrder());
        // 2048 shorts exactly fill the 4096-byte buffer, alternating 100 and -16384, so the
        // largest sample magnitude is 16384.
        for (int i = 0; i < 2048; i++) {
            input.putShort((short) (i % 2 == 0 ? 100 : -16384));
        }
        input.flip();
        // The duplicate shares the bytes but keeps its own position, so it still holds the full
        // unread range after queueInput drains the original.
        ByteBuffer copy = input.duplicate();
        tee.queueInput(input);

        ByteBuffer output = tee.getOutput();
        assertEquals(copy, output);
        assertEquals(0, input.remaining());

        VisualizerProcessor visualizer = (VisualizerProcessor) ((TeeAudioProcessor) tee).audioBufferSink;
        assertSame(player, visualizer.player);
        assertEquals(44100, visualizer.sampleRate);
        assertEquals(2, visualizer.channelCount);
        // The level is the peak magnitude over the largest short: 16384 / 32767 ≈ 0.50002.
        assertEquals(16384 / 32767f, visualizer.level, 1e-6f);
    }
}
