/*
 * Dismisses a dialog when run, unless the activity behind the context is finishing, and logs any
 * exception that dismiss throws. Every kind casts the context to Activity.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;

import org.telegram.ui.ActionBar.ActionBarDialog;

public final class DismissDialogRunnable implements Runnable {
    public final int kind;
    /**
     * Must be an Activity, because run casts it; any other Context raises ClassCastException.
     */
    public final Context context;
    public final ActionBarDialog dialog;

    public DismissDialogRunnable(int kind, Context context, ActionBarDialog dialog) {
        this.kind = kind;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ActionBarDialog actionBarDialog = dialog;
                // If the activity is finishing, dismissal is skipped entirely.
                if (!((Activity) context).isFinishing()) {
                    try {
                        actionBarDialog.dismiss();
                        return;
                    } catch (Exception e) {
                        FileLog.e(e);
                        return;
                    }
                }
                return;
            }
            case 1: {
                ActionBarDialog actionBarDialog = dialog;
                if (!((Activity) context).isFinishing()) {
                    try {
                        actionBarDialog.dismiss();
                        return;
                    } catch (Exception e) {
                        FileLog.e(e);
                        return;
                    }
                }
                return;
            }
            // Unlike kinds 0 and 1, the cast and the isFinishing check sit inside the try. A
            // ClassCastException from a non-Activity context is therefore caught and logged
            // instead of propagating.
            default: {
                Context currentContext = context;
                ActionBarDialog actionBarDialog = dialog;
                try {
                    if (!((Activity) currentContext).isFinishing()) {
                        actionBarDialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                }
            }
        }
    }
}
