/*
 * Takes a list request's reply on the UI thread (MultiResponseDelegate type 9 through
 * ResponseTask): the response, the list it was asked for, and the error.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public interface ListRequester {
    void onListResponse(TLObject response, ArrayList list, TLRPC.TL_error error);
}
