/*
 * Fetches a peer's stories' media ahead of showing them; with the stories' files not loaded in
 * this build, the follow-up runs at once.
 */
package org.telegram.ui.Stories;

import org.telegram.tgnet.tl.TL_stories;

public final class StoriesPreloader {

    public static void preload(TL_stories.PeerStories stories, Runnable onDone) {
        onDone.run();
    }
}
