/*
 * Re-lays out an open ActionBarMenuContainer when its popup switches page.
 */
package org.telegram.ui.ActionBar;

import org.telegram.ui.Components.SwipeBackLayout;

public final class SwipeBackListener implements SwipeBackLayout.Listener {
    public final ActionBarMenuContainer container;

    public SwipeBackListener(ActionBarMenuContainer container) {
        this.container = container;
    }

    @Override
    public void onPageChanged(int page) {
        container.requestLayout();
        container.invalidate();
    }
}
