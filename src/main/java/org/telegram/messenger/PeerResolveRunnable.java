/*
 * Looks up the peer for a wear reply on the running thread, then posts a ReplySendRunnable on the
 * UI thread with that peer and every other field unchanged. Mode 0 reads a user whose id equals
 * dialogId. Any other mode reads a chat stored under the negated dialogId.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class PeerResolveRunnable implements Runnable {
    public final int mode;
    public final WearReplyReceiver receiver;
    public final AccountInfo accountInfo;
    public final long dialogId;
    public final CharSequence text;
    public final long messageId;
    public final int notificationId;
    public final int[] messageIds;

    public PeerResolveRunnable(WearReplyReceiver receiver, AccountInfo accountInfo, long dialogId, CharSequence text, long messageId, int notificationId, int[] messageIds, int mode) {
        this.mode = mode;
        this.receiver = receiver;
        this.accountInfo = accountInfo;
        this.dialogId = dialogId;
        this.text = text;
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.messageIds = messageIds;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The storage is chosen by the account of the reply, so a multi-account setup
                // reads from the right database.
                MessagesStorage messagesStorage = MessagesStorage.getInstance(accountInfo.currentAccount);
                long dialogId = this.dialogId;
                TLRPC.User user = messagesStorage.getUser(dialogId);
                AndroidUtilities.runOnUIThread(new ReplySendRunnable(receiver, accountInfo, user, text, dialogId, messageId, notificationId, messageIds));
                return;
            }
            default: {
                MessagesStorage messagesStorage = MessagesStorage.getInstance(accountInfo.currentAccount);
                long dialogId = this.dialogId;
                // Negation turns the dialog id into the chat id, e.g. dialogId -123 looks up chat
                // 123.
                TLRPC.Chat chat = messagesStorage.getChat(-dialogId);
                AndroidUtilities.runOnUIThread(new ReplySendRunnable(receiver, accountInfo, chat, text, dialogId, messageId, notificationId, messageIds));
                return;
            }
        }
    }
}
