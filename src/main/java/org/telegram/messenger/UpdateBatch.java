/*
 * Where the outcome of one mission check is shown: the fragment, and whether as an alert (true)
 * or as a snack bar.
 */
package org.telegram.messenger;

import org.telegram.ui.ActionBar.BaseFragment;

public final class UpdateBatch {
    public final BaseFragment fragment;
    public final boolean showDialog;

    public UpdateBatch(BaseFragment fragment, boolean showDialog) {
        this.fragment = fragment;
        this.showDialog = showDialog;
    }
}
