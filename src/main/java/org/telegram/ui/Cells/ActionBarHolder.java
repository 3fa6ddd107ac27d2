/*
 * What a wallet message cell asks of the chat screen that shows it: the fragment to open screens
 * on, and the handling of a press on the cell.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.ActionBar.BaseFragment;

public interface ActionBarHolder {
    BaseFragment getParentFragment();

    void onCellPressed(WalletMessageCell cell);
}
