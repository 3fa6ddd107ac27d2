/*
 * Immutable value that ties a dialog id and a thread id to a pinned flag.
 */
package org.telegram.messenger;

public final class KeyedFlagPair {
    public final long dialogId;
    public final long threadId;
    public final boolean pinned;

    public KeyedFlagPair(long dialogId, long threadId, boolean pinned) {
        this.dialogId = dialogId;
        this.threadId = threadId;
        this.pinned = pinned;
    }
}
