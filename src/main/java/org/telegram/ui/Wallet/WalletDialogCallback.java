/*
 * The progress dialog of one transfer: the transfer's result shows in its first text view (empty
 * when it went through, else the error), and the dialog is closed once it is cancelled.
 */
package org.telegram.ui.Wallet;

import android.widget.TextView;

import org.telegram.ui.ActionBar.ActionBarDelegate;

public class WalletDialogCallback {
    public final int account;
    public final int kind;
    public final TextView[] textViews;
    public final ActionBarDelegate resourcesProvider;
    public final Runnable[] handle;
    public boolean cancelled;

    public WalletDialogCallback(int account, int kind, TextView[] textViews, ActionBarDelegate resourcesProvider, Runnable[] handle) {
        this.account = account;
        this.kind = kind;
        this.textViews = textViews;
        this.resourcesProvider = resourcesProvider;
        this.handle = handle;
    }

    public void onResult(String error) {
        if (!cancelled && textViews.length > 0 && textViews[0] != null) {
            textViews[0].setText(error == null ? "" : error);
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
