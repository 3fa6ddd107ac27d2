/*
 * A contacts request's answer on the UI thread (kind 4): an error is logged; a dialog list's users
 * and chats join the account's maps.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ErrorResponseTask implements Runnable {

    public final ContactsController controller;
    public final TLRPC.TL_error error;
    public final TLObject response;
    public final int requestArg;
    public final int kind;

    public ErrorResponseTask(ContactsController controller, TLRPC.TL_error error, TLObject response, int requestArg, int kind) {
        this.controller = controller;
        this.error = error;
        this.response = response;
        this.requestArg = requestArg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (error != null) {
            FileLog.e("contacts request failed: " + error.text);
        } else if (response instanceof TLRPC.messages_Dialogs) {
            TLRPC.messages_Dialogs dialogs = (TLRPC.messages_Dialogs) response;
            controller.getMessagesController().putUsers(dialogs.users, false);
            controller.getMessagesController().putChats(dialogs.chats, false);
        }
    }
}
