/*
 * Takes the AI bot's reply on the UI thread (MultiResponseDelegate type 0 through
 * BotResponseTask).
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public interface BotResultCallback {
    void onBotResult(TLObject response, TLRPC.TL_error error);
}
