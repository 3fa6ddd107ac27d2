/*
 * The story recorder's buttons; they know whether a round video is attached.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderControls {

    public boolean hasRoundVideo;

    public void setHasRoundVideo(boolean has) {
        hasRoundVideo = has;
    }
}
