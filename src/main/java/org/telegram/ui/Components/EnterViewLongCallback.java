/*
 * Receives a Long result and sends it to one of four static handlers on the owner, chosen by the
 * kind fixed at construction. Kinds 0, 1 and 2 pick the send, alternate send and record handlers;
 * any other kind goes to the poll handler.
 */
package org.telegram.ui.Components;

public final class EnterViewLongCallback implements org.telegram.messenger.ResultCallback {
    public final int kind;
    public final ChatActivityEnterView.EnterViewCallback owner;

    public EnterViewLongCallback(ChatActivityEnterView.EnterViewCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
                // The cast needs a Long or null; any other result type throws ClassCastException.
                ChatActivityEnterView.EnterViewCallback.onSendLong(this.owner, (Long) result);
                return;
            case 1:
                ChatActivityEnterView.EnterViewCallback.onSendLongAlt(this.owner, (Long) result);
                return;
            case 2:
                ChatActivityEnterView.EnterViewCallback.onRecordLong(this.owner, (Long) result);
                return;
            default:
                ChatActivityEnterView.EnterViewCallback.onPollLong(this.owner, (Long) result);
                return;
        }
    }
}
