/*
 * Runnable that passes one dialog id and a list of message ids to the account's
 * MessagesController.processDialogMessages. The mode set in the constructor selects a switch
 * branch, but every branch makes the same call with the same dialog id and list, so the outcome
 * does not depend on mode.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class MessagesDeleteTask implements Runnable {
    public final AccountInstance2 controller;
    public final ArrayList messageIds;
    public final long dialogId;
    public final int mode;

    /**
     * The parameters arrive in a different order from the fields: account, dialog id, id list,
     * then mode.
     */
    public MessagesDeleteTask(AccountInstance2 accountInstance, long sdi, ArrayList messageIds2, int mode) {
        this.mode = mode;
        this.controller = accountInstance;
        this.dialogId = sdi;
        this.messageIds = messageIds2;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 and any other value all reach the same processDialogMessages call.
        switch (mode) {
            case 0 : {
                AccountInstance2 acc = this.controller;
                ArrayList ids = this.messageIds;
                MessagesController messageController = acc.getMessagesController();
                messageController.processDialogMessages(this.dialogId, this.messageIds);
                break;
            }
            case 1 : {
                AccountInstance2 acc = this.controller;
                ArrayList ids = this.messageIds;
                MessagesController messageController = acc.getMessagesController();
                messageController.processDialogMessages(this.dialogId, this.messageIds);
                break;
            }
            default: {
                AccountInstance2 acc = this.controller;
                ArrayList ids = this.messageIds;
                MessagesController messageController = acc.getMessagesController();
                messageController.processDialogMessages(this.dialogId, this.messageIds);
                break;
            }
        }
    }
}
