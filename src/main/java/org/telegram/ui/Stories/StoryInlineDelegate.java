/*
 * The inline bot results panel of a story's reply field, tied to the story peer it sends into.
 */
package org.telegram.ui.Stories;

public class StoryInlineDelegate {

    public final StoryPeerView peerView;

    public StoryInlineDelegate(StoryPeerView peerView) {
        this.peerView = peerView;
    }
}
