/*
 * Hands a page of a download queue's messages to the UI thread: the users and chats go into the
 * account's MessagesController, and listeners get downloadManagerMessagesLoaded (queue id, the
 * messages, the page's offset id).
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class DownloadManagerResultsTask implements Runnable {

    public final DownloadManager manager;
    public final TLRPC.TL_messages_messages response;
    public final ArrayList messageObjects;
    public final int queueId;
    public final int offsetId;

    public DownloadManagerResultsTask(DownloadManager manager, TLRPC.TL_messages_messages response, ArrayList messageObjects, int queueId, int offsetId) {
        this.manager = manager;
        this.response = response;
        this.messageObjects = messageObjects;
        this.queueId = queueId;
        this.offsetId = offsetId;
    }

    @Override
    public void run() {
        manager.getMessagesController().putUsers(response.users, false);
        manager.getMessagesController().putChats(response.chats, false);
        manager.getNotificationCenter().postNotificationName(NotificationCenter.downloadManagerMessagesLoaded, queueId, messageObjects, offsetId);
    }
}
