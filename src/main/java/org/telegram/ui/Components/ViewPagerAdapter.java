/*
 * The pages of a pager: how many there are, each one's view type, how a page view of a type is
 * made and how it is bound to a position.
 */
package org.telegram.ui.Components;

import android.view.View;

public abstract class ViewPagerAdapter {

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View createView(int viewType);

    public abstract void bindView(int position, int viewType, View view);
}
