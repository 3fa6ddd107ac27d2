/*
 * The text shown for a failed wallet request: the server's error text, or the request's name when
 * there is no error to tell.
 */
package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLRPC;

public class WalletErrorFormatter {

    public static String format(TLRPC.TL_error error, String request) {
        if (error == null || error.text == null) {
            return request + " failed";
        }
        return error.text;
    }

    /* The text for a failed local wallet step: what was being done, and why it failed. */
    public static String describe(String action, Exception e) {
        return action + " failed: " + e.getMessage();
    }
}
