/*
 * One peer's stories in the story viewer, with the playback that panels over it pause.
 */
package org.telegram.ui.Stories;

public class StoryPeerView {

    public final Object playback = new PlaybackController();
}
