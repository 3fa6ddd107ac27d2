/*
 * The dismiss listener of the wallet intro sheet. Once the intro closes, the transfer the user
 * tapped is shown after all (kind 25): its transaction sheet opens with the cell's theme and the
 * given wallet-opening runnable.
 */
package listeners;

import android.content.DialogInterface;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Cells.WalletMessageCell;
import org.telegram.ui.Wallet.WalletFragment;

public class SheetDismissAction implements DialogInterface.OnDismissListener {
    private final WalletMessageCell cell;
    private final TL_wallet.walletTransaction transaction;
    private final Runnable onOpenWallet;
    private final int kind;

    public SheetDismissAction(WalletMessageCell cell, TL_wallet.walletTransaction transaction, Runnable onOpenWallet, int kind) {
        this.cell = cell;
        this.transaction = transaction;
        this.onOpenWallet = onOpenWallet;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 25) {
            WalletFragment.showTransactionSheet(cell.getContext(), cell.currentAccount, transaction, null, null, null, onOpenWallet, cell.themeDelegate);
        }
    }
}
