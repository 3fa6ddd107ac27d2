/*
 * Records the outcome of a sent message in local storage, then hands UI work to the main thread.
 * run updates the stored send state and saves the pending messages. It deletes the message again
 * if it is ephemeral and not a welcome message, and finally posts a ChatUpdateTask that carries
 * the constructor arguments. UI work is reached only through runOnUIThread.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class MessageSendTask implements Runnable {
    public final AccountInstance2 accountInstance;
    public final MessageObject messageObject;
    public final long threadId;
    public final ArrayList pendingMessages;
    public final SparseArray sparseData;
    public final TLRPC.Message message;
    public final int[] ids;
    public final int[] counts;
    public final int sendState;
    public final boolean silent;
    public final ArrayList extraList;
    public final int flags;
    public final boolean forceFlag;

    public MessageSendTask(AccountInstance2 accountInstance, boolean silent, TLRPC.Message message,
                           int sendState, ArrayList pendingMessages, int[] ids, int[] counts,
                           boolean forceFlag, MessageObject messageObject,
                           SparseArray sparseData, ArrayList extraList, long threadId,
                           int flags) {
        this.accountInstance = accountInstance;
        this.silent = silent;
        this.message = message;
        this.sendState = sendState;
        this.pendingMessages = pendingMessages;
        this.ids = ids;
        this.counts = counts;
        this.forceFlag = forceFlag;
        this.messageObject = messageObject;
        this.sparseData = sparseData;
        this.extraList = extraList;
        this.threadId = threadId;
        this.flags = flags;
    }

    @Override
    public final void run() {
        TLRPC.Message message = this.message;
        boolean isWelcomeMessage = MessageObject.isWelcomeMessage(message);
        int silentFlag = this.silent ? 1 : 0;
        // The storage mode is 9 for a welcome message, 5 for a quick-reply shortcut message, and
        // otherwise 1 or 0 from the silent flag; for example, a silent ordinary message gives 1.
        int mode = isWelcomeMessage ? 9 : message.quick_reply_shortcut_id != 0 || message.quick_reply_shortcut != null ? 5 : silentFlag;
        AccountInstance2 accountInstance = this.accountInstance;
        // Runs before saveMessages; both calls use the same mode and quick-reply shortcut id.
        accountInstance.getMessagesStorage().updateSendState(message.random_id, MessageObject.getPeerId(message.peer_id), this.sendState, message.id, 0, mode, message.quick_reply_shortcut_id);
        accountInstance.getMessagesStorage().saveMessages(this.pendingMessages, true, false, false, 0, false, mode, message.quick_reply_shortcut_id);
        if (MessageObject.isEphemeralAndNotWelcome(message)) {
            long peerId = MessageObject.getPeerId(message.peer_id);
            // The deletion calls take a list, so the single id is wrapped in a one-element list
            // that the storage calls and the UI task share.
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(Integer.valueOf(message.id));
            accountInstance.getMessagesStorage().deleteMessagesByIds(peerId, arrayList, false, false, mode, (int) MessageObject.getTopicId(accountInstance.currentAccount, message, 0));
            accountInstance.getMessagesStorage().clearMessages(peerId, arrayList, null, -peerId);
            AndroidUtilities.runOnUIThread(new MessagesDeleteTask(accountInstance, peerId, arrayList, 1));
        }
        // silentFlag != 0 just recovers this.silent; sendState, threadId and flags pass through
        // unchanged.
        AndroidUtilities.runOnUIThread(new ChatUpdateTask(accountInstance, this.ids, this.counts, this.forceFlag, silentFlag != 0, this.messageObject, this.sparseData, this.extraList, message, this.sendState, this.threadId, this.flags));
    }
}
