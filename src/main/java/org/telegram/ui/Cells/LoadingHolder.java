/*
 * Mutable holder that pairs a position index with a package-visible LoadingDrawable.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.Components.LoadingDrawable;

public final class LoadingHolder {
    public int position;
    LoadingDrawable drawable;
}
