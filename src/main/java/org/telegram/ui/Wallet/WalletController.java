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
}
