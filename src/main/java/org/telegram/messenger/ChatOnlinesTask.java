/*
 * On the UI thread, tells the account's listeners how many members of a chat are online
 * (NotificationCenter.chatOnlineCountDidLoad with the chat id and the count). Kind 12 asks again
 * for a watched gift auction's state.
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

    public GiftAuctionController auctionController;
    public GiftAuctionHolder holder;

    public ChatOnlinesTask(GiftAuctionController auctionController, GiftAuctionHolder holder, long giftId, int kind) {
        this(null, giftId, null, kind);
        this.auctionController = auctionController;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (kind == 12) {
            holder.refreshTask = null;
            auctionController.requestAuctionState(chatId);
            return;
        }
        controller.getNotificationCenter().postNotificationName(NotificationCenter.chatOnlineCountDidLoad, chatId, chatOnlines.onlines);
    }
}
