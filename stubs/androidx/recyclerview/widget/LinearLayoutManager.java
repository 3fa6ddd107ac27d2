/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (see RecyclerView here): items one
 * after another, vertically or horizontally, scrolled by an offset.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /**
     * Only scrolls to an item that already has a child view and does nothing otherwise; the
     * library's manager can also lay out from an item not yet shown.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        View view = findViewByPosition(position);
        if (view == null || recyclerView == null) {
            return;
        }
        int start = orientation == VERTICAL ? view.getTop() : view.getLeft();
        int padding = orientation == VERTICAL ? recyclerView.getPaddingTop() : recyclerView.getPaddingLeft();
        recyclerView.scrollBy(start - padding - offset, start - padding - offset);
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isVisible(getChildAt(i))) {
                return getPosition(getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (isVisible(getChildAt(i))) {
                return getPosition(getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Checks against the list's full height or width and ignores its padding, which the library's
     * visibility check subtracts.
     */
    private boolean isVisible(View child) {
        if (orientation == VERTICAL) {
            return child.getBottom() > 0 && child.getTop() < recyclerView.getHeight();
        }
        return child.getRight() > 0 && child.getLeft() < recyclerView.getWidth();
    }
}
