/*
 * Handles the server reply to a request made for MessageReactionsHelper and feeds a successful
 * TLRPC.Updates reply into the account's MessagesController. Mode 0 forwards the reply unchanged.
 * Any other mode first clears updateUnreadState on each reaction update. Errors are dropped in
 * both modes.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

public final class UpdatesResponseHandler implements RequestDelegate {
    public final MessageReactionsHelper owner;
    public final int mode;

    public UpdatesResponseHandler(MessageReactionsHelper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run(TLObject tLObject, TLRPC.TL_error tL_error) {
        switch (this.mode) {
            case 0:
                MessageReactionsHelper helper = this.owner;
                if (tL_error == null) {
                    // A successful reply must be a TLRPC.Updates, because the cast is not checked.
                    // The same holds for the other mode.
                    helper.accountInstance.getMessagesController().processUpdates((TLRPC.Updates) tLObject, false);
                } else {
                    helper.getClass();
                }
                break;
            default:
                MessageReactionsHelper helper2 = this.owner;
                helper2.getClass();
                if (tL_error == null) {
                    TLRPC.Updates updates = (TLRPC.Updates) tLObject;
                    // Reaction updates from this response must not change the unread state
                    for (int i = 0; i < updates.updates.size(); i++) {
                        if (updates.updates.get(i) instanceof TL_update.TL_updateMessageReactions) {
                            ((TL_update.TL_updateMessageReactions) updates.updates.get(i)).updateUnreadState = false;
                        }
                    }
                    helper2.accountInstance.getMessagesController().processUpdates(updates, false);
                }
                break;
        }
    }
}
