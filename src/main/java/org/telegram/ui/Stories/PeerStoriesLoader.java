/*
 * Loads a peer's stories for an account (the request's answer is taken in by
 * DelayedActionRunnable kind 5).
 */
package org.telegram.ui.Stories;

public class PeerStoriesLoader {
    public final int currentAccount;

    public PeerStoriesLoader(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
