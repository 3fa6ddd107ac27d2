/*
 * A story viewer's state, in the part its playback listener calls: the progress state and whether
 * its change is animated.
 */
package org.telegram.ui.Stories;

public class StoriesState {
    public int progressState;

    public void setProgressState(int state, boolean animated) {
        progressState = state;
    }
}
