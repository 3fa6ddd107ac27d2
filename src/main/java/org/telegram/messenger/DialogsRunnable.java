/*
 * Hands loaded dialogs on to the account's MessagesController. Kind 0 (posted to the stage queue
 * by BackgroundTask kind 18, once the dialogs' users and chats are stored) adds them to the
 * dialog list.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class DialogsRunnable implements Runnable {
    public final BaseController account;
    public final ArrayList<TLRPC.Dialog> dialogs;
    public final int kind;

    public DialogsRunnable(BaseController account, ArrayList<TLRPC.Dialog> dialogs, int kind) {
        this.account = account;
        this.dialogs = dialogs;
        this.kind = kind;
    }

    @Override
    public void run() {
        TLRPC.TL_messages_dialogs loaded = new TLRPC.TL_messages_dialogs();
        loaded.dialogs.addAll(dialogs);
        account.getMessagesController().processDialogs(loaded, null, null, 0, 0, dialogs.size(), 0, false, false, false, false);
    }
}
