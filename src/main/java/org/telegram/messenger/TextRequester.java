/*
 * Takes a text request's reply on the UI thread (MultiResponseDelegate's default type through
 * ResponseTask): the text it was asked for, the error and the response.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public interface TextRequester {
    void onTextResponse(String text, TLRPC.TL_error error, TLObject response);
}
