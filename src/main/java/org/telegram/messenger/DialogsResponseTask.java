/*
 * A loaded dialog list on its way into the controller. Kind 17 runs on the storage queue: the
 * dialogs are written to the dialogs table, then kind 14 follows on the UI thread. Kind 14 puts
 * the response's users, chats and dialogs (replacing those with the same id) into the
 * controller, re-sorts the list and posts dialogsNeedReload; a response that is no dialog list
 * changes nothing.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class DialogsResponseTask implements Runnable {

    public final MessagesController controller;
    public final TLObject response;
    public final int requestArg;
    public final int kind;

    public DialogsResponseTask(MessagesController controller, TLObject response, int requestArg, int kind) {
        this.controller = controller;
        this.response = response;
        this.requestArg = requestArg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!(response instanceof TLRPC.messages_Dialogs)) {
            return;
        }
        TLRPC.messages_Dialogs dialogs = (TLRPC.messages_Dialogs) response;
        if (kind == 17) {
            DialogsStoreTask.storeDialogs(controller.getMessagesStorage(), dialogs.dialogs);
            ThreadUtils.runOnUiThread(new DialogsResponseTask(controller, response, requestArg, 14));
            return;
        }
        controller.putUsers(dialogs.users, false);
        controller.putChats(dialogs.chats, false);
        for (TLRPC.Dialog dialog : dialogs.dialogs) {
            TLRPC.Dialog old = controller.dialogsById.get(dialog.id);
            if (old != null) {
                controller.allDialogs.remove(old);
            }
            controller.dialogsById.put(dialog.id, dialog);
            controller.allDialogs.add(dialog);
        }
        controller.sortDialogs(null);
        controller.getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
    }
}
