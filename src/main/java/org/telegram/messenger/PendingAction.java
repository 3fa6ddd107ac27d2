/*
 * A message edit waiting for a fresh file reference: the message, the sender, the edit request,
 * the fragment and the flag, so the edit can be sent again once the reference is renewed.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public final class PendingAction {
    public final MessageObject messageObject;
    public final AccountInstance2 sender;
    public final TLRPC.TL_messages_editMessage request;
    public final BaseFragment fragment;
    public final boolean flag;

    public PendingAction(MessageObject messageObject, AccountInstance2 sender, TLRPC.TL_messages_editMessage request, BaseFragment fragment, boolean flag) {
        this.messageObject = messageObject;
        this.sender = sender;
        this.request = request;
        this.fragment = fragment;
        this.flag = flag;
    }
}
