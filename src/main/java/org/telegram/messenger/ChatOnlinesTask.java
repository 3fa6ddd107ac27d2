/*
 * On the UI thread, tells the account's listeners how many members of a chat are online
 * (NotificationCenter.chatOnlineCountDidLoad with the chat id and the count).
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class ChatOnlinesTask implements Runnable {
    public final MessagesController controller;
    public final long chatId;
    public final TLRPC.TL_chatOnlines chatOnlines;
    public final int kind;

    public ChatOnlinesTask(MessagesController controller, long chatId, TLRPC.TL_chatOnlines chatOnlines, int kind) {
        this.controller = controller;
        this.chatId = chatId;
        this.chatOnlines = chatOnlines;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.getNotificationCenter().postNotificationName(NotificationCenter.chatOnlineCountDidLoad, chatId, chatOnlines.onlines);
    }
}
