/*
 * Receives a reply typed into a message notification (on the phone or a watch): the text goes to
 * the notification's dialog. The peer is looked up on the storage queue (PeerResolveRunnable),
 * and the reply is then sent on the UI thread (ReplySendRunnable).
 */
package org.telegram.messenger;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class WearReplyReceiver extends BroadcastReceiver {

    public static final String EXTRA_REPLY = "extra_voice_reply";

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationContextHolder.checkInitialized();
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput == null) {
            return;
        }
        CharSequence text = remoteInput.getCharSequence(EXTRA_REPLY);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long dialogId = intent.getLongExtra("dialog_id", 0);
        int maxId = intent.getIntExtra("max_id", 0);
        int notificationId = intent.getIntExtra("notification_id", 0);
        int account = intent.getIntExtra("currentAccount", UserConfig.selectedAccount);
        if (dialogId == 0) {
            return;
        }
        AccountInfo accountInfo = AccountInfo.getInstance(account);
        MessagesStorage.getInstance(account).storageQueue.postRunnable(new PeerResolveRunnable(this, accountInfo, dialogId, text, maxId, notificationId, null, dialogId > 0 ? 0 : 1));
    }
}
