/*
 * Hands a chat request's answer (or null) to the chat screen on the UI thread. The chat screens
 * that take it are not part of this project, so it only carries the answer.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public final class ChatUpdateTask2 implements Runnable {
    public final MessagesController controller;
    public final long chatId;
    public final TLObject response;

    public ChatUpdateTask2(MessagesController controller, long chatId, TLObject response) {
        this.controller = controller;
        this.chatId = chatId;
        this.response = response;
    }

    public ChatUpdateTask2(MessagesController controller, TLObject response, long chatId) {
        this(controller, chatId, response);
    }

    @Override
    public void run() {
    }
}
