/*
 * Runs when a dialog closes. Kind 0 (the restore-finished notice) loads the app's settings again,
 * so the restored values take effect.
 */
package org.telegram.messenger;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;

    public DismissHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPreferences.loadSettings(null, true);
    }
}
