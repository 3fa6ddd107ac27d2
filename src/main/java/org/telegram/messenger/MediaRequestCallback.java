/*
 * Answers a request for media from the attach panel.
 */
package org.telegram.messenger;

public interface MediaRequestCallback {

    void onResult(Object result);
}
