/*
 * Stand-in for the TON wallet engine, which is not part of this build: a transaction handed to
 * sendTransaction is not sent.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.WalletCallback;

public class WalletEngine2 {

    public static void sendTransaction(WalletEngine2 engine, byte[] mnemonic, String address, long amount, byte[] seed, byte[] secret, String comment, WalletCallback callback) {
    }

    /* Signing needs the engine's keys, which this build lacks: it always fails. */
    public static org.json.JSONObject signData(WalletAccount account, WalletSigner signer, String address, byte[] data, org.json.JSONObject request, String domain, int number) {
        throw new UnsupportedOperationException("no wallet engine");
    }
}
