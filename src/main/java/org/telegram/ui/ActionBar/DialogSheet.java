/*
 * A bottom sheet dialog.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

/**
 * Only passes the context to Dialog's constructor; all behaviour comes from Dialog.
 */
public class DialogSheet extends Dialog {
    public DialogSheet(Context context) {
        super(context);
    }
}
