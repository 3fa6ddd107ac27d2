/*
 * The click listener of a sheet's single button: it closes the sheet held at the given slot of the
 * array (the array lets the listener be made before the sheet is final).
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.ActionBarLayout2;

public class SheetButtonListener implements View.OnClickListener {
    private final ActionBarLayout2[] sheets;
    private final int index;

    public SheetButtonListener(ActionBarLayout2[] sheets, int index) {
        this.sheets = sheets;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (sheets[index] != null) {
            sheets[index].dismiss();
        }
    }
}
