/*
 * Receives the outcome of a wallet transaction sent through WalletEngine2.
 */
package org.telegram.messenger;

public interface WalletCallback {
}
