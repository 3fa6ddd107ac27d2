/*
 * Receives the answer to a server request: the response object, or the error, either of which
 * may be null.
 */
package org.telegram.messenger;

public interface ResponseCallback {

    void onResponse(Object response, Object error);
}
