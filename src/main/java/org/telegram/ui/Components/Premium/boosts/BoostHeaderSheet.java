/*
 * Bottom sheet whose header height follows screen orientation: 48 dp in landscape (orientation 2
 * is ORIENTATION_LANDSCAPE) and 54 dp otherwise.
 */
package org.telegram.ui.Components.Premium.boosts;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarDelegate;

import sheets.HeaderBottomSheet;

public final class BoostHeaderSheet extends HeaderBottomSheet {
    /**
     * Selects the branch in getHeaderHeight; both branches give the same heights.
     */
    public final int variant;

    public BoostHeaderSheet(Context context, ActionBarDelegate actionBarDelegate, int i) {
        super(context, actionBarDelegate);
        this.variant = i;
    }

    @Override
    public final int getHeaderHeight() {
        switch (this.variant) {
            case 0:
                // The orientation is read on every call, so after a rotation the result changes
                // without recreating the sheet.
                return getResources().getConfiguration().orientation == 2 ? AndroidUtilities.dp(48.0f) : AndroidUtilities.dp(54.0f);
            default:
                return getResources().getConfiguration().orientation == 2 ? AndroidUtilities.dp(48.0f) : AndroidUtilities.dp(54.0f);
        }
    }
}
