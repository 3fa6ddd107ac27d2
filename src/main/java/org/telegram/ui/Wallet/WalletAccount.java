/*
 * An opened wallet account whose keys a signing step uses; close releases it.
 */
package org.telegram.ui.Wallet;

public class WalletAccount {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
