/*
 * A story's playback with a hold: while holdPlayback is set, updatePlayback keeps it paused.
 */
package org.telegram.ui.Stories;

public class StoryPlaybackController extends PlaybackController {
    public boolean holdPlayback;

    public void updatePlayback() {
        setPaused(holdPlayback);
    }
}
