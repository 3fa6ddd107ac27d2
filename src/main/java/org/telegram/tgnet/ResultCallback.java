/*
 * Receives the result of a load: the result itself, or the error that ended it.
 */
package org.telegram.tgnet;

public interface ResultCallback<T> {
    void onComplete(T result);

    void onError(TLRPC.TL_error error);
}
