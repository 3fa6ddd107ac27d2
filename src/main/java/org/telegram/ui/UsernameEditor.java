/*
 * The list of a channel's usernames, where each can be turned on or off. A toggle request's reply
 * (MultiRpcCallback kind 4 through ResponseAction) turns the username as asked when the server
 * agreed; an error is kept to be shown and the username stays as it was.
 */
package org.telegram.ui;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class UsernameEditor {
    public String lastError;

    public void onToggleResult(TLRPC.TL_channels_toggleUsername request, TLObject response, TLRPC.TL_username username, boolean channel, TLRPC.TL_error error) {
        if (response instanceof TLRPC.TL_boolTrue) {
            username.active = request.active;
            lastError = null;
        } else if (error != null) {
            lastError = error.text;
        }
    }
}
