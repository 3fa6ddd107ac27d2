/*
 * One track of the timeline (video, audio, round...) and its highlight.
 */
package org.telegram.ui.Stories.recorder;

public class TimelineTrack {

    public final int type;
    public final Highlight highlight = new Highlight();

    public TimelineTrack(int type) {
        this.type = type;
    }

    /** How strongly the track is highlighted, 0 to 1. */
    public static class Highlight {

        public float value;

        public void set(float value, boolean animated) {
            this.value = value;
        }
    }
}
