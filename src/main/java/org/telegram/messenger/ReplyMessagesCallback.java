/*
 * Runs when the replied-to messages of a dialog's messages have been looked up. Kind 3 tells the
 * account's listeners (replyMessagesDidLoad) with the dialog id and its messages.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class ReplyMessagesCallback implements Runnable {
    public final MessagesController controller;
    public final long dialogId;
    public final ArrayList messages;
    public final int kind;

    public ReplyMessagesCallback(MessagesController controller, long dialogId, ArrayList messages, int kind) {
        this.controller = controller;
        this.dialogId = dialogId;
        this.messages = messages;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.getNotificationCenter().postNotificationName(NotificationCenter.replyMessagesDidLoad, dialogId, messages);
    }
}
