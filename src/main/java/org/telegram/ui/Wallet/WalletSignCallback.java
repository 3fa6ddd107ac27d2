/*
 * Takes a signing result on the UI thread: the signed JSON and signature, or the error text.
 */
package org.telegram.ui.Wallet;

import org.json.JSONObject;

public interface WalletSignCallback {
    void onSigned(JSONObject result, byte[] signature, String error);
}
