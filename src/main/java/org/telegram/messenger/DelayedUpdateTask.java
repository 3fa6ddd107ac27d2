/*
 * Runs a second after a chat's updates were applied, to refresh that chat's screen. The chat
 * screens are not part of this project, so it only carries the chat id and its kind.
 */
package org.telegram.messenger;

public final class DelayedUpdateTask implements Runnable {
    public final MessagesController controller;
    public final long chatId;
    public final int kind;

    public DelayedUpdateTask(MessagesController controller, long chatId, int kind) {
        this.controller = controller;
        this.chatId = chatId;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
