/*
 * The recent stickers panel, in the part its clear dialog reads: the screen it is shown in, whose
 * account the recent stickers belong to.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

public class RecentStickersView {
    public BaseFragment parentFragment;
}
