/*
 * The app's follow-up runnable that its shrinker filed under this name (not the analytics SDK).
 * Kind 7 runs once a peer's stories are preloaded: the peer's view is redrawn and the peer's
 * stories are marked loaded and found.
 */
package com.tiktok.appevents;

import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.Stories.CommunityActionsBase;
import org.telegram.ui.Stories.PeerStoriesLoader;

public final class StoriesPreloadedStep implements Runnable {
    public final PeerStoriesLoader loader;
    public final View view;
    public final long peerId;
    public final CommunityActionsBase actions;
    public final int kind;

    public StoriesPreloadedStep(PeerStoriesLoader loader, View view, long peerId, CommunityActionsBase actions, int kind) {
        this.loader = loader;
        this.view = view;
        this.peerId = peerId;
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.invalidate();
        MessagesController.getInstance(loader.currentAccount).getStoriesController().markStoriesLoaded(peerId, true);
    }
}
