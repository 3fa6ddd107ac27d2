/*
 * Reacts to size reports and, the first time a changed size exceeds 20dp, turns off nested
 * scrolling on the host's list. The host's flag records this, so the switch happens only once.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;

public final class SizeChangeListener implements SizeListener {
    public final ScrollContainer host;
    public int lastSize;
    public boolean lastFixed;

    public SizeChangeListener(ScrollContainer host) {
        this.host = host;
    }

    @Override
    public final void onSizeChanged(int visibleSize, boolean isFixed) {
        // Repeated reports with the same values are ignored; a first call with 0 and false is
        // ignored too, since the fields start at those values.
        if (this.lastSize != visibleSize || this.lastFixed != isFixed) {
            this.lastSize = visibleSize;
            this.lastFixed = isFixed;
            if (visibleSize > AndroidUtilities.dp(20.0f)) {
                // The flag lives on the host and is never reset here, so nested scrolling stays
                // off.
                if (!host.nestedScrollDisabled) {
                    host.listView.setAllowNestedScroll(false);
                    host.nestedScrollDisabled = true;
                }
            }
        }
    }
}
