/*
 * Told the id of the dialog something was sent to, or 0 when nothing was sent.
 */
package org.telegram.ui;

public interface DialogIdCallback {
    void run(long dialogId);
}
