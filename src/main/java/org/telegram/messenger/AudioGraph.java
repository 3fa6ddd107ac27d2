/*
 * Shapes shared by the audio graphs. FrameSpec gives the number of samples in one frame of a
 * graph, and an upper bound for it (-1 when there is none).
 */
package org.telegram.messenger;

public final class AudioGraph {

    public static final class FrameSpec {
        public final int frameSize;
        public final int maxFrameSize;

        public FrameSpec(int frameSize, int maxFrameSize) {
            this.frameSize = frameSize;
            this.maxFrameSize = maxFrameSize;
        }
    }
}
