/*
 * Stand-in for the TON wallet engine, which is not part of this build: a transaction handed to
 * sendTransaction is not sent.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.WalletCallback;

public class WalletEngine2 {

    public static void sendTransaction(WalletEngine2 engine, byte[] mnemonic, String address, long amount, byte[] seed, byte[] secret, String comment, WalletCallback callback) {
    }
}
