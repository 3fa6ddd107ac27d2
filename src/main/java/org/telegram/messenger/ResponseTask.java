/*
 * Hands a request's reply to its requester on the UI thread: type 4 to a ListRequester, type 12
 * to a TextRequester.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Carries a request's reply, its error and one extra argument until run passes them to the
 * requester's callback. Each constructor decides which requester type goes with the reply: the
 * list constructor puts the ArrayList in arg, the text constructor puts the String there.
 */
public final class ResponseTask implements Runnable {
    public final int type;
    /**
     * Held as Object so both constructors can share one set of fields; run casts them back.
     */
    public final Object requester;
    public final Object response;
    public final Object arg;
    public final TLRPC.TL_error error;

    public ResponseTask(ListRequester requester, TLObject response, ArrayList list, TLRPC.TL_error error, int type) {
        this.requester = requester;
        this.response = response;
        this.arg = list;
        this.error = error;
        this.type = type;
    }

    /**
     * Its argument order (text, error, response) follows onTextResponse's parameters.
     */
    public ResponseTask(TextRequester requester, String text, TLRPC.TL_error error, TLObject response, int type) {
        this.requester = requester;
        this.response = response;
        this.arg = text;
        this.error = error;
        this.type = type;
    }

    @Override
    public void run() {
        // type must match the constructor used: only 4 selects the list callback, and any other
        // value, 12 included, is cast to TextRequester.
        if (type == 4) {
            ((ListRequester) requester).onListResponse((TLObject) response, (ArrayList) arg, error);
        } else {
            ((TextRequester) requester).onTextResponse((String) arg, error, (TLObject) response);
        }
    }
}
