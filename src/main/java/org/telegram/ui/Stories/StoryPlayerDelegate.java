/*
 * The story player's delegate, which owns the playback controller.
 */
package org.telegram.ui.Stories;

public class StoryPlayerDelegate {
    public final StoryPlaybackController playbackController = new StoryPlaybackController();
}
