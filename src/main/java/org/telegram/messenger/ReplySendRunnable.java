/*
 * Sends a notification reply once its peer is known, and takes the answered notification away.
 * A peer that isn't known (null) gets nothing.
 */
package org.telegram.messenger;

import android.app.NotificationManager;
import android.content.Context;

import org.telegram.tgnet.TLObject;

/**
 * Sends the reply text to its dialog through the account's SendMessagesHelper, then cancels the
 * notification the reply answered. Sending happens first, so a notification is only removed once
 * its text has been handed on. The cancel is skipped when the system has no NotificationManager to
 * return or notificationId is 0.
 */
public final class ReplySendRunnable implements Runnable {
    public final WearReplyReceiver receiver;
    public final AccountInfo accountInfo;
    public final TLObject peer;
    public final CharSequence text;
    public final long dialogId;
    public final long messageId;
    public final int notificationId;
    public final int[] messageIds;

    public ReplySendRunnable(WearReplyReceiver receiver, AccountInfo accountInfo, TLObject peer, CharSequence text, long dialogId, long messageId, int notificationId, int[] messageIds) {
        this.receiver = receiver;
        this.accountInfo = accountInfo;
        this.peer = peer;
        this.text = text;
        this.dialogId = dialogId;
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.messageIds = messageIds;
    }

    @Override
    public void run() {
        // Checked before anything else, so a null peer leaves both the message unsent and the
        // notification showing.
        if (peer == null) {
            return;
        }
        // The text goes out as a plain string, so any spans the CharSequence carried are dropped
        // by toString.
        accountInfo.getSendMessagesHelper().sendMessage(text.toString(), dialogId);
        NotificationManager manager = (NotificationManager) ApplicationContextHolder.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero stands for no notification to cancel here.
        if (manager != null && notificationId != 0) {
            manager.cancel(notificationId);
        }
    }
}
