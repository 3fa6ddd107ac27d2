/*
 * Runs once messages have been forwarded (BackgroundTask kind 4).
 */
package org.telegram.messenger;

public interface ForwardCallback {
    void run();
}
