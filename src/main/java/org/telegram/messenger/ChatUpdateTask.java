/*
 * On the UI thread, after a sent message's send state was stored, hands the message with the send
 * state and counters to the chat screen. The chat screens are not part of this project, so it only
 * carries them.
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
    }
}
