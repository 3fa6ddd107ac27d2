/*
 * The cancel handle of a transfer: kind 0 cancels a plain transfer's dialog, kind 1 an NFT
 * transfer's.
 */
package org.telegram.ui.Wallet;

public final class WalletRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public WalletRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((NftTransferCallback) target).callback.cancel();
        } else {
            ((WalletDialogCallback) target).cancel();
        }
    }
}
