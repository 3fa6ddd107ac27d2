/*
 * Makes one MediaController save-dialog call for a dialog and an int value. The type picks the
 * call: 0 updates, 1 finishes, 2 hides, and any other code refreshes.
 */
package org.telegram.messenger;

import org.telegram.ui.ActionBar.ActionBarDialog;

public final class ControllerActionRunnable implements Runnable {
    /**
     * Passed unchanged to whichever MediaController method the type selects.
     */
    public final int value;
    public final org.telegram.ui.ActionBar.ActionBarDialog dialog;
    public final int type;

    public ControllerActionRunnable(final ActionBarDialog dialog, final int value, final int type) {
        this.type = type;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                MediaController.refreshSaveDialog(this.dialog, this.value);
                return;
            }
            case 2: {
                MediaController.hideSaveDialog(this.dialog, this.value);
                return;
            }
            case 1: {
                MediaController.finishSaveDialog(this.dialog, this.value);
                return;
            }
            case 0: {
                MediaController.updateSaveDialog(this.dialog, this.value);
                return;
            }
        }
    }
}
