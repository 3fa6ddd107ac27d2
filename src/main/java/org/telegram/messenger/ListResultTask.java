/*
 * The UI-thread half of DatabaseTask kind 2: it closes the progress dialog and hands the primary
 * list to the callback.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ActionBarDialog;

/**
 * Runs the dialog's dismissal before the callback, so the callback sees the progress dialog
 * already gone. An exception from dismiss is only logged, so the callback still receives
 * primaryList. A null dialog or a null callback is skipped without error. Of the two lists it
 * holds, only primaryList is passed on to onListLoaded.
 */
public final class ListResultTask implements Runnable {

    public final ActionBarDialog dialog;
    public final AccountInfo accountInfo;
    public final ArrayList primaryList;
    public final ArrayList secondaryList;
    public final ListCallback callback;
    public final int kind;

    public ListResultTask(ActionBarDialog dialog, AccountInfo accountInfo, ArrayList primaryList, ArrayList secondaryList, ListCallback callback, int kind) {
        this.dialog = dialog;
        this.accountInfo = accountInfo;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
        if (callback != null) {
            callback.onListLoaded(primaryList);
        }
    }
}
