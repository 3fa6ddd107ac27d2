/*
 * Owner of a RequestCallback2: told, on the UI thread, the key of each request that finished. No
 * line of this commit shows more of its work, so it only records the key it is handed.
 */
package org.telegram.messenger;

public class RequestHandler {
    public String lastKey;

    public void onRequestDone(String key) {
        lastKey = key;
    }
}
