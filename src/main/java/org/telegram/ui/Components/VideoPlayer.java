/*
 * The app's media player. Only its identity is used so far: the audio tap
 * (AudioTeeRenderersFactory, VisualizerProcessor) and the player's listener refer to it.
 */
package org.telegram.ui.Components;

public class VideoPlayer {

    /*
     * Playback times in ms, as the player reports them. There is no decoder in this build: whoever
     * plays sets them (duration C.TIME_UNSET, -9223372036854775807, while unknown).
     */
    public long duration = -9223372036854775807L;
    public long currentPosition;
    public long bufferedPosition;

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getBufferedPosition() {
        return bufferedPosition;
    }
}
