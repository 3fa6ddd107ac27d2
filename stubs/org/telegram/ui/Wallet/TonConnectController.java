/*
 * Stand-in for the wallet's TonConnect engine (the bridge session crypto is not part of this
 * build): decodeRequest refuses every request, so a decode ends in the error path, and
 * describeError words that error.
 */
package org.telegram.ui.Wallet;

import org.json.JSONObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public class TonConnectController {
    public final ConnectionsManager connectionsManager = ConnectionsManager.getInstance(UserConfig.selectedAccount);

    public static JSONObject decodeRequest(TonConnectSession session, String clientId, String token, byte[] body,
                                           String requestBody, int currentTime) throws Exception {
        throw new java.security.GeneralSecurityException("TonConnect decryption is not available");
    }

    public static String describeError(String action, Exception e) {
        return "failed to " + action + ": " + e.getMessage();
    }
}
