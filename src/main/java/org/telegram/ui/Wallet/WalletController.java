/*
 * One account's wallet: the transaction history last loaded and the transfers sent but not yet
 * confirmed. Screens look transfers up here by transaction id or by the message's random id.
 */
package org.telegram.ui.Wallet;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_wallet;

public class WalletController {
    private static final WalletController[] instances = new WalletController[UserConfig.MAX_ACCOUNT_COUNT];

    public TL_wallet.walletTransactions history;
    public final ArrayList<TL_wallet.walletTransaction> pendingTransactions = new ArrayList<>();

    public static WalletController getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new WalletController();
            }
            return instances[account];
        }
    }

    /**
     * An amount in nano-units (10^9 to one unit) as plain decimal text without trailing zeros, so
     * 1000000000 gives "1" and 2500000000 gives "2.5". With withSign a positive amount gets "+".
     */
    public static String formatAmount(long amount, boolean withSign) {
        String text = BigDecimal.valueOf(amount, 9).stripTrailingZeros().toPlainString();
        return withSign && amount > 0 ? "+" + text : text;
    }

    /*
     * Starts a transfer: it waits in pendingTransactions until confirmed. The TON engine that
     * would send it (with the payload) is not part of this build. The returned handle cancels the
     * transfer's dialog.
     */
    public WalletRunnable sendTransfer(String address, long amount, String comment, byte[] payload, WalletDialogCallback callback) {
        TL_wallet.walletTransaction transaction = new TL_wallet.walletTransaction();
        transaction.peer = new TL_wallet.WalletTransactionPeer();
        transaction.peer.address = address;
        transaction.amount = amount;
        transaction.comment = comment;
        transaction.pending = true;
        pendingTransactions.add(transaction);
        return new WalletRunnable(callback, 0);
    }

    /* Starts an NFT transfer: it waits in pendingTransactions until confirmed. */
    public void startNftTransfer(NftTransferCallback transfer) {
        TL_wallet.walletTransaction transaction = new TL_wallet.walletTransaction();
        transaction.peer = new TL_wallet.WalletTransactionPeer();
        transaction.peer.address = transfer.address;
        transaction.nft = transfer.nft;
        transaction.comment = transfer.comment;
        transaction.pending = true;
        pendingTransactions.add(transaction);
    }
}
