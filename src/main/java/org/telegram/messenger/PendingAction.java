/*
 * A message edit waiting for a fresh file reference: the message, the sender, the edit request,
 * the fragment and the flag, so the edit can be sent again once the reference is renewed. Kind 2
 * is the UI step of an entity editor's save reply (MultiRpcCallback kind 0): the progress dialog
 * goes.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public final class PendingAction implements Runnable {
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

    public int kind = -1;
    public EntityEditor editor;
    public org.telegram.tgnet.TLObject response;
    public TLRPC.TL_textWithEntities text;
    public org.telegram.ui.ActionBar.ActionBarDialog dialog;

    public PendingAction(EntityEditor editor, org.telegram.tgnet.TLObject response, TLRPC.TL_textWithEntities text, boolean flag, org.telegram.ui.ActionBar.ActionBarDialog dialog, int kind) {
        this(null, null, null, null, flag);
        this.editor = editor;
        this.response = response;
        this.text = text;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && dialog != null) {
            dialog.dismiss();
        }
    }
}
