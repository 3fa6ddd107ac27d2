/*
 * The chat cell of a wallet transfer message. It holds the message, the account, the theme and
 * the screen it reports to, and the spoilers that hide the transfer's comment until revealed.
 * Taps go through WalletTransferRunnable actions.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;

public class WalletMessageCell extends FrameLayout {
    public final int currentAccount;
    public final ActionBarDelegate themeDelegate;
    public ActionBarHolder actionBarHolder;
    public MessageObject currentMessageObject;
    public boolean revealingSpoilers;
    public final SpoilersHolder spoilersHolder = new SpoilersHolder();
    /** True while the transfer is still being sent (its message's send state is 1). */
    public boolean transferPending;

    public WalletMessageCell(Context context, int account, ActionBarDelegate themeDelegate) {
        super(context);
        this.currentAccount = account;
        this.themeDelegate = themeDelegate;
        setOnClickListener(v -> new WalletTransferRunnable(this, 2).run());
    }

    public void setMessageObject(MessageObject messageObject) {
        currentMessageObject = messageObject;
        updateTransferState();
    }

    public MessageObject getMessageObject() {
        return currentMessageObject;
    }

    /** A transfer opens only from a message that carries one. */
    public boolean canOpenTransaction() {
        return currentMessageObject != null && currentMessageObject.messageOwner != null && currentMessageObject.messageOwner.action instanceof TLRPC.TL_messageActionGramTransfer;
    }

    public void updateTransferState() {
        transferPending = currentMessageObject != null && currentMessageObject.messageOwner != null && currentMessageObject.messageOwner.send_state == 1;
        invalidate();
    }

    /** The spoiler ranges still covering the cell's text. */
    public static class SpoilersHolder {
        public ArrayList spoilers = new ArrayList();
    }

    /** Records the cell's drawing state; each record asks for a redraw. */
    public final DrawingRecorder drawingRecorder = new DrawingRecorder();

    public class DrawingRecorder {
        public void recordDrawingState() {
            invalidate();
        }
    }
}
