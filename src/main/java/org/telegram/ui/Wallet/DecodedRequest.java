/*
 * A TonConnect request once decoded: the pending entry and the request it came from, the decoded
 * JSON, and the token and body it was decoded with.
 */
package org.telegram.ui.Wallet;

import org.json.JSONObject;
import org.telegram.tgnet.tl.TL_wallet;

public final class DecodedRequest {
    public final TL_wallet.tonConnectPending pending;
    public final TL_wallet.tonConnectRequest request;
    public final JSONObject json;
    public final String token;
    public final byte[] body;

    public DecodedRequest(TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest request, JSONObject json,
                          String token, byte[] body) {
        this.pending = pending;
        this.request = request;
        this.json = json;
        this.token = token;
        this.body = body;
    }
}
