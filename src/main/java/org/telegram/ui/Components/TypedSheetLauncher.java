/*
 * Opens the bottom sheet of a given type over a fragment's screen. Only the sheet's frame is here:
 * the sheets' contents are not part of this project.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;

public final class TypedSheetLauncher {

    /** The sheet shown last, or null. */
    public static ActionBarLayout2 shown;
    public static int shownType;

    public static void show(int type, BaseFragment fragment, Object arg) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        ActionBarLayout2 sheet = new ActionBarLayout2(fragment.getParentActivity(), false);
        shown = sheet;
        shownType = type;
        sheet.show();
    }
}
