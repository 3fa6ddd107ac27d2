/*
 * Stand-in for a TonConnect bridge session (its key pair lives in the engine that this build
 * leaves out).
 */
package org.telegram.ui.Wallet;

public class TonConnectSession {
}
