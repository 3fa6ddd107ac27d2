/*
 * The step that follows when a group of an album was handed over to be sent.
 */
package org.telegram.messenger;

public interface SendFinishCallback {
    void run();
}
