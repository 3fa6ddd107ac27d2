/*
 * On the UI thread, after a sent message's send state was stored: ends the sending state of the
 * message object (its local id) and posts the received-by-server notices with the server's
 * message. The send state and counters are carried for the chat screens, which are not part of
 * this project.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class ChatUpdateTask implements Runnable {
    public final AccountInstance2 account;
    public final int[] ids;
    public final int[] counts;
    public final boolean forceFlag;
    public final boolean silent;
    public final MessageObject messageObject;
    public final SparseArray sparseData;
    public final ArrayList extraList;
    public final TLRPC.Message message;
    public final int sendState;
    public final long threadId;
    public final int flags;

    public ChatUpdateTask(AccountInstance2 account, int[] ids, int[] counts, boolean forceFlag, boolean silent, MessageObject messageObject,
            SparseArray sparseData, ArrayList extraList, TLRPC.Message message, int sendState, long threadId, int flags) {
        this.account = account;
        this.ids = ids;
        this.counts = counts;
        this.forceFlag = forceFlag;
        this.silent = silent;
        this.messageObject = messageObject;
        this.sparseData = sparseData;
        this.extraList = extraList;
        this.message = message;
        this.sendState = sendState;
        this.threadId = threadId;
        this.flags = flags;
    }

    @Override
    public void run() {
        int oldId = messageObject.getId();
        account.processSentMessage(oldId);
        account.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer, oldId, message.id, message, messageObject.getDialogId(), 0L, -1, false);
        account.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer2, oldId, message.id, message, messageObject.getDialogId(), 0L, -1, false);
    }
}
