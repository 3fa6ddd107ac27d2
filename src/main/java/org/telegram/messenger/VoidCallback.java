/*
 * Something to run, with nothing passed and nothing returned.
 */
package org.telegram.messenger;

public interface VoidCallback {

    void run();
}
