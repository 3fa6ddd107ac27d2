/*
 * Stand-in for androidx.recyclerview's RecyclerView as the app's patched copy has it: the
 * stock library lacks setGlowColor/getGlowColor, ViewHolder.mOldCompoundPosition and a public
 * isRemoved(), so the real jar stays off the class path. This one keeps the called members: an
 * adapter binds a holder for every item (no recycling while scrolling), a layout manager measures
 * and places them, item decorations add offsets and draw under and over the children, and scroll
 * listeners hear scrolls.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private boolean dataChanged;
    private int glowColor;
    int scrollOffset;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setGlowColor(int color) {
        glowColor = color;
    }

    public int getGlowColor() {
        return glowColor;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // Unlike the library, which calls the new adapter's onAttachedToRecyclerView, this
            // stub only adds the view to the adapter's attached list and calls no attach or detach
            // callback.
            adapter.attached.add(this);
        }
        removeAllViews();
        holders.clear();
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // The library throws if this layout manager already belongs to another RecyclerView and
        // unhooks the old manager; here the old manager keeps its recyclerView link.
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is stored and never used: changes show at the next layout with no
        // animation, unlike the library.
        itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /** No item animations run here: changes apply at the next layout. */
    public boolean isAnimating() {
        return false;
    }

    public ViewHolder getChildViewHolder(View child) {
        LayoutParams params = child.getLayoutParams() instanceof LayoutParams ? (LayoutParams) child.getLayoutParams() : null;
        // A view with another parent gives null here, where the library throws
        // IllegalArgumentException.
        return params != null && child.getParent() == this ? params.holder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : holders) {
            if (holder.position == position && holder.itemView.getParent() == this) {
                return holder;
            }
        }
        return null;
    }

    public void scrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once through scrollToPosition; the library animates the scroll through the
        // layout manager.
        scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layoutManager == null) {
            return;
        }
        // Only one axis moves, picked by canScrollVertically, and the offset is clamped to
        // 0..contentSize minus the view's extent: contentSize 1500, height 1000, offset 400 and dy
        // 300 give next 500 and moved 100. Listeners hear every call, even with moved 0, whereas
        // the library's scrollBy reports only when something was scrolled, and no scroll-state
        // change is ever sent.
        int delta = layoutManager.canScrollVertically() ? y : x;
        int max = Math.max(0, layoutManager.contentSize - (layoutManager.canScrollVertically() ? getHeight() : getWidth()));
        int next = Math.max(0, Math.min(max, scrollOffset + delta));
        int moved = next - scrollOffset;
        if (moved != 0) {
            scrollOffset = next;
            layoutManager.placeChildren();
            invalidate();
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, layoutManager.canScrollVertically() ? 0 : moved, layoutManager.canScrollVertically() ? moved : 0);
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        // No animation: the whole distance applies within this call.
        scrollBy(dx, dy);
    }

    public int computeVerticalScrollOffset() {
        return layoutManager != null && layoutManager.canScrollVertically() ? scrollOffset : 0;
    }

    public int computeHorizontalScrollOffset() {
        return layoutManager != null && !layoutManager.canScrollVertically() ? scrollOffset : 0;
    }

    void onDataChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    /** Binds a holder for every item, reusing the holders of the same view type. */
    private void bindAll() {
        dataChanged = false;
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < old.size(); i++) {
                if (old.get(i).itemViewType == type) {
                    holder = old.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            holder.removed = false;
            holder.ownerRecyclerView = this;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams params;
            if (lp instanceof LayoutParams) {
                params = (LayoutParams) lp;
            } else if (lp instanceof MarginLayoutParams) {
                params = new LayoutParams((MarginLayoutParams) lp);
            } else if (lp != null) {
                params = new LayoutParams(lp);
            } else {
                params = layoutManager != null ? layoutManager.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.holder = holder;
            holder.itemView.setLayoutParams(params);
            // Always the two-argument bind, so a payload given to notifyItemChanged never arrives;
            // the library hands payloads to the three-argument overload.
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addViewInLayout(holder.itemView, -1, params, true);
        }
        for (ViewHolder holder : old) {
            holder.removed = true;
            // onViewRecycled runs only for holders left unused after a full rebind;
            // onViewAttachedToWindow and onViewDetachedFromWindow are never called here, unlike
            // the library.
            adapter.onViewRecycled(holder);
        }
    }

    void getItemOffsets(View child, Rect outRect) {
        outRect.setEmpty();
        Rect rect = new Rect();
        for (ItemDecoration decoration : decorations) {
            rect.setEmpty();
            decoration.getItemOffsets(rect, child, this, state);
            outRect.left += rect.left;
            outRect.top += rect.top;
            outRect.right += rect.right;
            outRect.bottom += rect.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged && adapter != null && layoutManager != null) {
            bindAll();
        }
        if (layoutManager == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        layoutManager.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.placeChildren();
        }
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(c, this, state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> attached = new ArrayList<>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public boolean hasStableIds() {
            // There is no setter here, so this is always false; the library offers
            // setHasStableIds.
            return hasStableIds;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        private void changed() {
            for (RecyclerView view : attached) {
                view.onDataChanged();
            }
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        public final void notifyItemChanged(int position) {
            changed();
        }

        public final void notifyItemChanged(int position, Object payload) {
            changed();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            changed();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            changed();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        /** The patched library's position before the last change (-1: none). */
        public int mOldCompoundPosition = NO_POSITION;
        int position = NO_POSITION;
        int itemViewType;
        boolean removed;
        RecyclerView ownerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // All four position getters, and getChildLayoutPosition, give the last bound position,
            // even for a holder marked removed; in the library adapter and layout positions can
            // differ while updates are pending, and a removed holder answers NO_POSITION.
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final long getItemId() {
            return ownerRecyclerView != null && ownerRecyclerView.adapter != null && position >= 0 ? ownerRecyclerView.adapter.getItemId(position) : NO_POSITION;
        }

        public boolean isRemoved() {
            return removed;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {

        ViewHolder holder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {

        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {

        /**
         * Never called by this stub, which has no dragging or settling state.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Item change animations; none run in this stand-in. */
    public abstract static class ItemAnimator {
    }

    /** Measures the children and places them one after another along its orientation. */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;
        int contentSize;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public void scrollToPosition(int position) {
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public int getPosition(View view) {
            return recyclerView == null ? NO_POSITION : recyclerView.getChildAdapterPosition(view);
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        void measure(int widthSpec, int heightSpec) {
            RecyclerView rv = recyclerView;
            // A subclass that can scroll neither way is measured and placed in a row, as if
            // horizontal; the library's base LayoutManager lays out nothing itself.
            boolean vertical = canScrollVertically();
            int widthMode = MeasureSpec.getMode(widthSpec);
            int heightMode = MeasureSpec.getMode(heightSpec);
            int width = MeasureSpec.getSize(widthSpec);
            int height = MeasureSpec.getSize(heightSpec);
            int crossSize = vertical ? width - rv.getPaddingLeft() - rv.getPaddingRight() : height - rv.getPaddingTop() - rv.getPaddingBottom();
            int crossMode = vertical ? widthMode : heightMode;
            int total = 0;
            int maxCross = 0;
            Rect offsets = new Rect();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                rv.getItemOffsets(child, offsets);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int usedCross = vertical ? offsets.left + offsets.right + lp.leftMargin + lp.rightMargin : offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
                int crossSpec = childSpec(crossMode, Math.max(0, crossSize - usedCross), vertical ? lp.width : lp.height);
                int mainSpec = vertical
                        ? (lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                        : (lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (vertical) {
                    child.measure(crossSpec, mainSpec);
                    total += child.getMeasuredHeight() + offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
                    maxCross = Math.max(maxCross, child.getMeasuredWidth() + usedCross);
                } else {
                    child.measure(mainSpec, crossSpec);
                    total += child.getMeasuredWidth() + offsets.left + offsets.right + lp.leftMargin + lp.rightMargin;
                    maxCross = Math.max(maxCross, child.getMeasuredHeight() + usedCross);
                }
            }
            contentSize = total + (vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight());
            int crossTotal = maxCross + (vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom());
            int measuredWidth = resolve(widthMode, width, vertical ? crossTotal : contentSize);
            int measuredHeight = resolve(heightMode, height, vertical ? contentSize : crossTotal);
            rv.setMeasured(measuredWidth, measuredHeight);
        }

        private static int childSpec(int parentMode, int available, int childSize) {
            if (childSize >= 0) {
                return MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            }
            if (parentMode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(available, childSize == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        private static int resolve(int mode, int size, int wanted) {
            if (mode == MeasureSpec.EXACTLY) {
                return size;
            }
            if (mode == MeasureSpec.AT_MOST) {
                return Math.min(size, wanted);
            }
            return wanted;
        }

        void placeChildren() {
            RecyclerView rv = recyclerView;
            boolean vertical = canScrollVertically();
            int pos = (vertical ? rv.getPaddingTop() : rv.getPaddingLeft()) - rv.scrollOffset;
            Rect offsets = new Rect();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                rv.getItemOffsets(child, offsets);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (vertical) {
                    int top = pos + offsets.top + lp.topMargin;
                    int left = rv.getPaddingLeft() + offsets.left + lp.leftMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    pos = top + child.getMeasuredHeight() + lp.bottomMargin + offsets.bottom;
                } else {
                    int left = pos + offsets.left + lp.leftMargin;
                    int top = rv.getPaddingTop() + offsets.top + lp.topMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    pos = left + child.getMeasuredWidth() + lp.rightMargin + offsets.right;
                }
            }
        }
    }

    /** The app's copy takes the duration before the interpolator; the stand-in scrolls at once. */
    public void smoothScrollBy(int dx, int dy, int duration, android.view.animation.Interpolator interpolator) {
        scrollBy(dx, dy);
    }

    @Override
    public int computeVerticalScrollRange() {
        return layoutManager != null && layoutManager.canScrollVertically() ? layoutManager.contentSize : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        // Always the view's height, whatever the layout manager; the library gives 0 when there is
        // no layout manager or it cannot scroll vertically, and otherwise asks the layout manager.
        return getHeight();
    }
}
