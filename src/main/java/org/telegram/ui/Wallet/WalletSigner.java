/*
 * Stand-in for the wallet's signer, which needs the TON engine's keys (not part of this build):
 * signing always fails.
 */
package org.telegram.ui.Wallet;

public class WalletSigner {
    private static final WalletSigner instance = new WalletSigner();

    public static WalletSigner getDefault() {
        return instance;
    }

    public static byte[] signPayload(WalletAccount account, String address, byte[] data) throws Exception {
        throw new UnsupportedOperationException("no wallet engine");
    }
}
