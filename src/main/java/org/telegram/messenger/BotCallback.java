/*
 * Gets the answer to a bot query: a result code (0 found, 1 unavailable, 3 blocked, 4 kicked,
 * 5 not started) and the text found, or null.
 */
package org.telegram.messenger;

public interface BotCallback {
    void onResult(int code, String text);
}
