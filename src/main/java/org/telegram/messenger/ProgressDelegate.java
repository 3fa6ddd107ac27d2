/*
 * Hears the progress of a running operation, from 0 to 1.
 */
package org.telegram.messenger;

public interface ProgressDelegate {
    void setProgress(float value);
}
