/*
 * Pauses and resumes a story's playback.
 */
package org.telegram.ui.Stories;

public class PlaybackController {

    public boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
