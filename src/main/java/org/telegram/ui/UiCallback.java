/*
 * A step that runs on the UI thread once a background piece of work is done.
 */
package org.telegram.ui;

public interface UiCallback {
    void run();
}
