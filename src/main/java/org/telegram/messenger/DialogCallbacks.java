/*
 * Button listeners of the app's dialogs. ButtonListener kind 14 (the restore-finished notice's OK)
 * closes the dialog.
 */
package org.telegram.messenger;

import android.content.DialogInterface;

public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    public static final class ButtonListener implements DialogInterface.OnClickListener {

        public final int kind;

        public ButtonListener(int kind) {
            this.kind = kind;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
