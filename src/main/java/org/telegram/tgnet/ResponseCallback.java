/*
 * Receives a response and its error, both as plain objects.
 */
package org.telegram.tgnet;

public interface ResponseCallback {
    void onResponse(Object response, Object error);
}
