/*
 * Receives a Long result and sends it to one of four static handlers on the owner, chosen by the
 * kind fixed at construction. Kinds 0, 1 and 2 pick the send, alternate send and record handlers;
 * any other kind goes to the poll handler.
 */
package org.telegram.ui.Components;

public final class EnterViewLongCallback implements org.telegram.messenger.ResultCallback {
    public final int kind;
    public final ChatActivityEnterView$24 owner;

    public EnterViewLongCallback(ChatActivityEnterView$24 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast needs a Long or null; any other result type throws ClassCastException.
                ChatActivityEnterView$24.onSendLong(this.owner, (Long) obj);
                return;
            case 1:
                ChatActivityEnterView$24.onSendLongAlt(this.owner, (Long) obj);
                return;
            case 2:
                ChatActivityEnterView$24.onRecordLong(this.owner, (Long) obj);
                return;
            default:
                ChatActivityEnterView$24.onPollLong(this.owner, (Long) obj);
                return;
        }
    }
}
