/*
 * Opens the bottom sheet of a given type over a fragment's screen. Only the sheet's frame is here:
 * the sheets' contents are not part of this project.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;

public final class TypedSheetLauncher {

    public static void show(int type, BaseFragment fragment, Object arg) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        new ActionBarLayout2(fragment.getParentActivity(), false).show();
    }
}
