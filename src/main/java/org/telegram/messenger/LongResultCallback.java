/*
 * Receives a single long result, such as the id of the dialog that was picked.
 */
package org.telegram.messenger;

public interface LongResultCallback {
    void run(long value);
}
