/*
 * The app's list view: a RecyclerView that reports taps and long presses on its rows to item
 * listeners (only rows whose SelectionAdapter says they are enabled), shows an empty view while
 * the adapter has no rows, tints the row selector, and keeps the section colours and forced
 * sections that SectionsDecoration draws.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

/**
 * Touches reach the GestureDetector through onInterceptTouchEvent and onTouchEvent.
 * findEnabledChildUnder resolves a single tap or long press to one row, and the row goes to at
 * most one click listener. The empty view and the list swap visibility each time checkIfEmpty
 * runs, which is on setEmptyView, setAdapter and every measure, since no adapter observer is
 * registered. Section colours and overscan are only stored here, for the decoration to read
 * through its getters.
 */
public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerExtended {
        void onItemClick(View view, int position, float x, float y);

        /**
         * Neither default is called from this class: onSingleTapUp only calls onItemClick, and
         * both defaults hand the work to RecyclerClickHelper.
         */
        default boolean hasDoubleTap(View view, int position) {
            return RecyclerClickHelper.onItemClickExtended(this, view, position);
        }

        default void onDoubleTap(View view, int position, float x, float y) {
            RecyclerClickHelper.onItemTouchExtended(this, view, position, x, y);
        }
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true marks the long press as handled and plays haptic feedback on the row;
         * false leaves the row without feedback.
         */
        boolean onItemClick(View view, int position);
    }

    /** How SectionsDecoration fills the list: the background first, the section colour first, triangles in one call, or the default strips. */
    public enum SectionsDrawingMode {
        FULL_BACKGROUND,
        SECTION_COLOR_BACKGROUND,
        DRAW_VERTICES,
        DRAW_RANGES
    }

    /** A row holder with nothing but its view. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /** An adapter that tells which rows react to taps. */
    public abstract static class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A false result means taps and long presses on that row reach no listener, and they do
         * not fall through to a row drawn beneath it.
         */
        public abstract boolean isEnabled(RecyclerView.ViewHolder holder);
    }

    /** Forced sections: each entry holds the first row in its high int and the last in its low int. */
    public ArrayList<Long> forcedSections;
    public boolean applyPaddingToSections;
    protected ActionBarDelegate resourcesProvider;
    private OnItemClickListener onItemClickListener;
    /**
     * When both click listeners are set, the plain one wins and the extended one is never called;
     * setting one does not clear the other.
     */
    private OnItemClickListenerExtended onItemClickListenerExtended;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;
    private int selectorColor;
    private int sectionColor;
    private int sectionsBackgroundColor;
    private int sectionsOverscanTop;
    private final GestureDetector gestureDetector;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    /**
     * The three colours are read from the theme once here; later theme changes reach them only
     * through the setters.
     */
    public RecyclerListView(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        selectorColor = Theme.getColor(Theme.key_listSelector, resourcesProvider);
        sectionColor = Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider);
        sectionsBackgroundColor = Theme.getColor(Theme.key_windowBackgroundGray, resourcesProvider);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findEnabledChildUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                int position = getChildAdapterPosition(child);
                if (onItemClickListener != null) {
                    // Sound effect 0 is the standard click sound; it plays only when a listener
                    // will receive the tap.
                    child.playSoundEffect(0);
                    onItemClickListener.onItemClick(child, position);
                } else if (onItemClickListenerExtended != null) {
                    child.playSoundEffect(0);
                    // Coordinates are made relative to the row's drawn position: a tap at x 150 on
                    // a row whose getX is 100 arrives as 50.
                    onItemClickListenerExtended.onItemClick(child, position, e.getX() - child.getX(), e.getY() - child.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findEnabledChildUnder(e.getX(), e.getY());
                // The long-press listener runs first; feedback constant 0 is the long-press
                // haptic, played only on a true result.
                if (child != null && onItemLongClickListener != null && onItemLongClickListener.onItemClick(child, getChildAdapterPosition(child))) {
                    child.performHapticFeedback(0);
                }
            }
        });
    }

    /**
     * Walks children from last to first, so the row drawn on top is tested first. The first
     * visible row whose layout bounds hold the point decides. It is returned when enabled or when
     * the adapter is not a SelectionAdapter; otherwise the result is null, without looking at rows
     * under it.
     */
    private View findEnabledChildUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                RecyclerView.ViewHolder holder = getChildViewHolder(child);
                if (holder != null && (!(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(holder))) {
                    return child;
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector sees every event before any child can take it, so taps on rows with their
        // own clickable views still reach the listeners; interception itself is left to
        // RecyclerView.
        gestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListenerExtended listener) {
        onItemClickListenerExtended = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * A null adapter counts as empty. The list turns INVISIBLE rather than GONE, so it is still
     * measured and onMeasure can run this check again and show it once rows arrive.
     */
    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        checkIfEmpty();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        checkIfEmpty();
    }

    public void setSelectorDrawableColor(int color) {
        selectorColor = color;
    }

    public int getSelectorDrawableColor() {
        return selectorColor;
    }

    public void setSectionColor(int color) {
        sectionColor = color;
        invalidate();
    }

    public int getSectionColorForDecoration() {
        return sectionColor;
    }

    public void setSectionsBackgroundColor(int color) {
        sectionsBackgroundColor = color;
        invalidate();
    }

    public int getSectionsBackgroundColorForDecoration() {
        return sectionsBackgroundColor;
    }

    public void setSectionsOverscanTop(int overscan) {
        sectionsOverscanTop = overscan;
    }

    public int getSectionsOverscanTop() {
        return sectionsOverscanTop;
    }

    /** Whether the adapter position lies in one of the forced sections. */
    public boolean isInsideForcedSection(int position) {
        if (forcedSections == null || position < 0) {
            return false;
        }
        for (int i = 0; i < forcedSections.size(); i++) {
            long section = forcedSections.get(i);
            // The section from row 3 to row 7 is stored as (3L << 32) | 7; position 5 gives 5 >= 3
            // and 5 <= 7, so true. Both ends are inclusive.
            if (position >= (int) (section >> 32) && position <= (int) section) {
                return true;
            }
        }
        return false;
    }

    public View findViewByPosition(int position) {
        // Null when no holder is attached for that adapter position, for example when the row is
        // scrolled out of view.
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row's top edge as drawn, with its translation. */
    public static float top(View child) {
        return child.getY();
    }

    public static float bottom(View child) {
        return child.getY() + child.getHeight();
    }

    /** Whether the row draws section content above its top edge (rows here never do). */
    public static boolean hasSectionContentAboveTop(View child) {
        return false;
    }

    /** Whether the list takes part in its parent's nested scrolling. */
    public void setAllowNestedScroll(boolean allow) {
        setNestedScrollingEnabled(allow);
    }

    private final android.graphics.Paint backgroundPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    /** Draws a row's background: a rounded rectangle in the list's background colour at this alpha. */
    public void drawBackgroundRect(android.graphics.Canvas canvas, android.graphics.RectF rect, float radius, float alpha, float scale) {
        // The colour is fetched on every call, so a theme change shows on the next draw.
        backgroundPaint.setColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhite, resourcesProvider));
        // Alpha 0..1 maps to 0..255 and truncates: 0.5 gives 127.
        backgroundPaint.setAlpha((int) (255 * alpha));
        canvas.save();
        // Scales about the rectangle's centre so it shrinks or grows in place; restore keeps the
        // scale off later drawing.
        canvas.scale(scale, scale, rect.centerX(), rect.centerY());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        canvas.restore();
    }
}
