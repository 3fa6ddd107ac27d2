/*
 * A community's screen: its list, the empty view shown while the list is empty, and its load
 * state.
 */
package org.telegram.ui.community;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

import emptyview.EmptyStateView;

public class CommunityFragment extends BaseFragment {

    public final CommunityState state = new CommunityState();
    public EmptyStateView emptyView;
    private final CommunityList list = new CommunityList();

    public static CommunityList getList(CommunityFragment fragment) {
        return fragment.list;
    }

    @Override
    public View createView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        emptyView = new EmptyStateView(context);
        frame.addView(emptyView);
        fragmentView = frame;
        return fragmentView;
    }

    /** Closes this screen when it is the top one. */
    public void finishFragment() {
        if (parentLayout != null && parentLayout.getLastFragment() == this) {
            parentLayout.closeLastFragment(true);
        }
    }

    /** The community's list and its adapter. */
    public static class CommunityList {

        public final Adapter adapter = new Adapter();
    }

    /** Rebuilds the list's rows from the state. */
    public static class Adapter {

        public int updates;

        public void update(boolean animated) {
            updates++;
        }
    }
}
