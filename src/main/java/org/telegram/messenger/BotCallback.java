/*
 * Receives the AI bot's answer to a sign request: a status (0 signed, 1 failed or unavailable,
 * 2 a request already running, 3 blocked, 4 stopped, 5 not started) and the sign, set only for 0.
 */
package org.telegram.messenger;

public interface BotCallback {
    void onResult(int status, String sign);
}
