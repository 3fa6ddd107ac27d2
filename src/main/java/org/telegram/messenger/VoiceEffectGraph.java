/*
 * The processing graph of a voice effect. It pulls one frame of frameSpec.frameSize samples at a
 * time from its source and hands back the processed frame. The graph built for the options so far
 * is the plain one, which passes each frame through as it was read. A graph that can't run (no
 * source, no sample rate or no frame size) is marked failed.
 */
package org.telegram.messenger;

import java.util.Arrays;

public final class VoiceEffectGraph {
    public final VoiceEffectOptions options;
    public final AudioCapture.AudioSourceBase source;
    public final int sampleRate;
    public final AudioGraph.FrameSpec frameSpec;
    public final boolean failed;
    /** The frame being filled from the source; null until the first frame and after release. */
    public short[] inputFrame;

    public VoiceEffectGraph(VoiceEffectOptions options, AudioCapture.AudioSourceBase source, int sampleRate, int frameSize) {
        this.options = options;
        this.source = source;
        this.sampleRate = sampleRate;
        this.frameSpec = new AudioGraph.FrameSpec(frameSize, -1);
        this.failed = source == null || sampleRate <= 0 || frameSize <= 0;
    }

    /** Reads one frame from the source and returns its processed samples. */
    public short[] processFrame() {
        if (inputFrame == null) {
            inputFrame = new short[frameSpec.frameSize];
        }
        int read = source.read(inputFrame, 0, inputFrame.length);
        return Arrays.copyOf(inputFrame, read);
    }

    public void release() {
        inputFrame = null;
    }
}
