/*
 * Receives the answer to a request: the response, or the error when there is none.
 */
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
