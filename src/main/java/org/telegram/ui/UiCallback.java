/*
 * Something a screen runs once a background step is done.
 */
package org.telegram.ui;

public interface UiCallback {
    void run();
}
