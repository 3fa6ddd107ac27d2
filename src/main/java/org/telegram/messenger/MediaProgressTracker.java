/*
 * Ties the playback progress ticks (DispatchRunnable type 1) to the media controller whose player
 * is playing.
 */
package org.telegram.messenger;

public class MediaProgressTracker {
    public final MediaController controller;

    public MediaProgressTracker(MediaController controller) {
        this.controller = controller;
    }
}
