/*
 * Depending on mode, either rebuilds each stored message as a MessageObject and hands it to the
 * account's message sender (AccountInstance2) to resend, or looks each id up in the
 * MessagesController's in-memory messagesById map and flags the object it finds as deleted. Each branch casts the list
 * elements without checking them, so a list whose element type does not match the mode throws
 * ClassCastException partway through.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class ResendOrDeleteMessagesTask implements Runnable {

    public final MessagesActionController accountHolder;
    public final ArrayList messages;              // list of messages or message ids as Longs
    public final int mode;                        // 0 = resend, otherwise mark as deleted

    public ResendOrDeleteMessagesTask(MessagesActionController baseController, ArrayList messageList, int type) {
        this.mode = type;
        this.accountHolder = baseController;
        this.messages = messageList;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            // resend; messages is expected to be ArrayList<TLRPC.Message>
            BaseController baseController = accountHolder;
            ArrayList list = this.messages;
            int i = 0;
            while (i < list.size()) {
                TLRPC.Message message = (TLRPC.Message) list.get(i);
                // Each message gets its own MessageObject for the controller's account, and the
                // two boolean arguments are the same for every entry.
                MessageObject messageObject = new MessageObject(baseController.currentAccount, message, false, true);
                // The flag is set on the object before it reaches resendMessage, and every message
                // is resent with the same 0L and true arguments.
                messageObject.resendAsIs = true;
                AccountInstance2 sendMessagesHelper = baseController.getSendMessagesHelper();
                sendMessagesHelper.resendMessage(messageObject, 0L, true);
                i++;
            }
        } else {
            // mark as deleted; messages is expected to be ArrayList<Long> ids
            BaseController baseController = accountHolder;
            ArrayList list = this.messages;
            int i = 0;
            while (i < list.size()) {
                MessagesController messagesController = baseController.getMessagesController();
                long id = ((Long) list.get(i)).longValue();
                // Ids with no entry in messagesById are skipped, and nothing is created or fetched
                // for them.
                MessageObject messageObject = (MessageObject) messagesController.messagesById.get((int) id);
                if (messageObject != null) {
                    messageObject.deleted = true;
                }
                i++;
            }
        }
    }
}
