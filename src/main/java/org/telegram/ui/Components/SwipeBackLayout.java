/*
 * Holds a popup's pages: child 0 is the main page, later children are sub-pages that slide in
 * over it. pageListeners holds the listeners told when a page opens or closes; alignRight is
 * true while the pages align to the right edge.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class SwipeBackLayout extends FrameLayout {
    public interface Listener {
        void onPageChanged(int page);
    }

    public final ArrayList<Listener> pageListeners = new ArrayList<>();
    public boolean alignRight;
    public boolean foregroundOnGlass;
    public int currentPage;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Goes back to the main page, animated or not. */
    public void openMainPage(boolean animated) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (getChildCount() > 0) getChildAt(0).setVisibility(VISIBLE);
        if (currentPage != 0) {
            currentPage = 0;
            for (int i = 0; i < pageListeners.size(); i++) pageListeners.get(i).onPageChanged(0);
        }
    }

    public void setForegroundOnGlass(boolean value) {
        foregroundOnGlass = value;
    }
}
