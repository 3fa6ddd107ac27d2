/*
 * Tests WalletMessageCell, which shows a coin transfer message and opens dialogs when tapped, and
 * WalletTransferRunnable, which reveals its spoilers. Setup stores two transactions in
 * WalletController's history for account 0, so a tap can find a transfer by id. Dialog contents
 * are read by gathering the text of every TextView in the latest dialog's window.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ExchangeRate;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.WalletController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {
    private LaunchActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WalletController controller = WalletController.getInstance(0);
        controller.history = new TL_wallet.walletTransactions();
        for (String id : new String[]{"tx0", "tx1"}) {
            TL_wallet.walletTransaction tx = new TL_wallet.walletTransaction();
            tx.id = id;
            // tx1 holds 3,000,000,000 units and shows as -3 when outgoing, so 1,000,000,000 units
            // make one coin in the display.
            tx.amount = id.equals("tx1") ? 3_000_000_000L : 1;
            controller.history.transactions.add(tx);
        }
    }

    /**
     * Builds a transfer message for dialog 100 with an amount of 500,000,000 units, and binds it
     * to a new cell for account 0.
     */
    private WalletMessageCell cell(boolean out, String transactionId, int sendState) {
        TLRPC.Message message = new TLRPC.Message();
        message.out = out;
        message.dialog_id = 100;
        message.send_state = sendState;
        TLRPC.TL_messageActionGramTransfer action = new TLRPC.TL_messageActionGramTransfer();
        action.transaction_id = transactionId;
        action.amount = 500_000_000L;
        message.action = action;
        WalletMessageCell cell = new WalletMessageCell(activity, 0, null);
        cell.setMessageObject(new MessageObject(0, message, false, false));
        return cell;
    }

    /**
     * Depth-first walk that appends TextView texts in child order, so list indices follow the view
     * tree.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> shownTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list when no dialog exists or the latest one is closed.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void tapOpensStoredTransferOrFirstIncomingIntro() {
        // An outgoing tap with stored tx1 opens its transfer, whose first text is the signed
        // amount.
        cell(true, "tx1", 0).performClick();
        assertEquals(List.of("-3"), shownTexts().subList(0, 1));
        ShadowDialog.getLatestDialog().dismiss();

        MessagesController messages = MessagesController.getInstance(0);
        // With this suggestion pending, an incoming tap shows the first-transfer intro and removes
        // the suggestion; the 2.5 rate appears as $2.50 per coin.
        messages.pendingSuggestions.add("WALLET_FIRST_INCOMING_TRANSFER");
        ((ExchangeRate) messages.walletState.rateHolder.value).rate = 2.5;
        cell(false, "tx9", 0).performClick();
        assertFalse(messages.pendingSuggestions.contains("WALLET_FIRST_INCOMING_TRANSFER"));
        List<String> intro = shownTexts();
        assertEquals("You received your first coins", intro.get(0));
        assertTrue(intro.get(1), intro.get(1).startsWith("1 coin is worth about $2.50"));
        assertTrue(intro.containsAll(List.of("Send", "Trade", "Store")));

        // Closing the intro shows the transfer, built from the message as an incoming preview.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // +0.5 is the message's own 500,000,000 units, signed as incoming, since tx9 has no stored
        // record.
        assertEquals("+0.5", shownTexts().get(0));
    }

    @Test
    public void pendingTransferWithoutRecordOpensNothingAndSpoilerRevealIsDeferred() {
        // An outgoing transfer with send state 1 and no stored record opens no dialog.
        cell(true, "tx5", 1).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // The cell is placed under the content view so it is attached before the runnable runs.
        WalletMessageCell cell = cell(false, "tx1", 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(cell);
        // One spoiler entry gives the runnable something to reveal.
        cell.spoilersHolder.spoilers.add(new Object());
        // With code 5 the reveal is deferred: nothing changes until the main looper runs, then the
        // message is revealed and the spoiler list emptied.
        new WalletTransferRunnable(cell, 5).run();
        assertFalse(cell.getMessageObject().isSpoilersRevealed);
        ShadowLooper.idleMainLooper();
        assertTrue(cell.getMessageObject().isSpoilersRevealed);
        assertTrue(cell.spoilersHolder.spoilers.isEmpty());
    }
}
