/*
 * Hears a story's playback start and stop.
 */
package org.telegram.ui.Stories;

public interface PlaybackStateListener {
    void onStateChanged(boolean start);
}
