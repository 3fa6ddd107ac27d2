/*
 * Receives the answer to a request together with the time the answer arrived.
 */
package org.telegram.tgnet;

public interface RequestDelegateTimestamp {
    void run(TLObject response, TLRPC.TL_error error, long responseTime);
}
