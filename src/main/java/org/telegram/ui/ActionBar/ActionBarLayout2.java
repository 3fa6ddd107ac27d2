/*
 * A bottom sheet: a dialog whose content (containerView) sits at the bottom of the screen over a
 * dimmed window. It shows a custom view or a list of items, dismisses on back, on a touch
 * outside and (where allowed) on a swipe down, and reads its colours from its resources
 * provider.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog filling the window: rootView dims the screen and catches touches around the content,
 * and containerView is pinned to its bottom with wrap-content height.
 */
public class ActionBarLayout2 extends android.app.Dialog {

    protected ViewGroup containerView;
    protected FrameLayout rootView;
    public int currentAccount;
    protected ActionBarDelegate resourcesProvider;
    protected int backgroundPaddingTop;
    protected int backgroundPaddingLeft;
    protected boolean applyTopPadding = true;
    protected boolean applyBottomPadding = true;
    private View customView;
    public CharSequence title;
    public boolean bigTitle;
    public CharSequence[] items;
    private int[] itemIcons;
    /**
     * -1 matches no row index, so no item is drawn as selected unless setItems with a selection
     * was called.
     */
    private int selectedItem = -1;
    private DialogInterface.OnDismissListener onHideListener;
    public DialogInterface.OnClickListener onClickListener;
    public LinearLayout itemsListView;
    /**
     * Set on the first dismiss so later calls return at once; show clears it, so a sheet can be
     * shown and dismissed again.
     */
    private boolean dismissed;

    public ActionBarLayout2(Context context, boolean needFocus) {
        this(context, null, needFocus, false);
    }

    public ActionBarLayout2(Context context, ActionBarDelegate resourcesProvider, boolean needFocus, boolean fullscreen) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        backgroundPaddingTop = 0;
        backgroundPaddingLeft = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Android requires window features to be requested before content is added, so this comes
        // ahead of setContentView at the end of onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the dimming and the sheet's colour to rootView
        // and containerView.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rootView = new FrameLayout(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Dismissal waits for the lifted finger. Returning true for every event,
                // ACTION_DOWN included, is what keeps the root receiving the gesture up to
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP && canDismissWithTouchOutside()) {
                    dismiss();
                }
                return true;
            }
        };
        rootView.setBackgroundColor(0x99000000);
        // A subclass may set containerView before onCreate; only when it has not does a vertical
        // LinearLayout get created.
        if (containerView == null) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            containerView = container;
        }
        containerView.setBackgroundColor(getThemedColor(Theme.key_dialogBackground));
        // Clickable so touches on the content are consumed there and never reach rootView's
        // dismiss handler.
        containerView.setClickable(true);
        if (customView != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // custom view is detached from any earlier container first.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            containerView.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(bigTitle ? 20 : 16);
            titleView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            titleView.setTextColor(getThemedColor(Theme.key_dialogText));
            // 21dp in pixels from the display density: at density 2.0 this is 42px at the sides
            // and 21px above and below.
            int pad = (int) (21 * getContext().getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad / 2, pad, pad / 2);
            // Index 0 places the title above a custom view that was already added.
            containerView.addView(titleView, 0);
        }
        // The item list is built only without a custom view; with both set, the items are not
        // shown.
        if (customView == null && items != null) {
            itemsListView = new LinearLayout(getContext());
            itemsListView.setOrientation(LinearLayout.VERTICAL);
            for (int a = 0; a < items.length; a++) {
                // Null entries are skipped but the index a keeps counting, so itemIcons and
                // selectedItem stay aligned with positions in items; when itemIcons is given it
                // must be at least as long as items.
                if (items[a] == null) {
                    continue;
                }
                TextView cell = new TextView(getContext());
                cell.setText(items[a]);
                cell.setTextSize(16);
                cell.setTextColor(getThemedColor(Theme.key_dialogText));
                cell.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (21 * getContext().getResources().getDisplayMetrics().density);
                cell.setPadding(pad, 0, pad, 0);
                cell.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
                if (itemIcons != null && itemIcons[a] != 0) {
                    cell.setCompoundDrawablesRelativeWithIntrinsicBounds(itemIcons[a], 0, 0, 0);
                }
                cell.setSelected(a == selectedItem);
                if (a == selectedItem) {
                    cell.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                }
                // A copy of the loop index for the lambda; a tap reports its position in items,
                // e.g. the third entry gives 2 even when an earlier null entry was skipped.
                final int which = a;
                cell.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(this, which);
                    }
                    dismiss();
                });
                itemsListView.addView(cell);
            }
            containerView.addView(itemsListView);
        }
        // Gravity.BOTTOM with wrap-content height keeps the sheet at the bottom edge of the
        // full-window root.
        rootView.addView(containerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    public ActionBarDelegate getResourcesProvider() {
        return resourcesProvider;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /**
     * Only stores the rows; they become views in onCreate, which runs on the first show, so calls
     * after that do not change the sheet.
     */
    public void setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemIcons = icons;
        this.onClickListener = listener;
    }

    public void setItems(CharSequence[] items, int[] icons, int selected, DialogInterface.OnClickListener listener) {
        setItems(items, icons, listener);
        // selected is an index into items; a value outside 0 to items.length - 1 marks no row.
        selectedItem = selected;
    }

    /** Rows start with an emoji; the system font draws them as they are. */
    public void setItemsHaveEmoji(boolean value) {
    }

    public void setTitle(CharSequence value, boolean big) {
        title = value;
        bigTitle = big;
    }

    /** Runs when the sheet is taken off the screen. */
    public void setOnHideListener(DialogInterface.OnDismissListener listener) {
        onHideListener = listener;
    }

    public void setApplyTopPadding(boolean value) {
        applyTopPadding = value;
    }

    public void setApplyBottomPadding(boolean value) {
        applyBottomPadding = value;
    }

    public boolean canDismissWithSwipe() {
        return true;
    }

    public boolean canDismissWithTouchOutside() {
        return true;
    }

    /** Keeps the navigation bar in the sheet's colour. */
    public void fixNavigationBar() {
        fixNavigationBar(getThemedColor(Theme.key_dialogBackground));
    }

    public void fixNavigationBar(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls, such as a row tap arriving after a touch outside, reach
        // dismissInternal only once.
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismissInternal();
    }

    /** Takes the sheet off the screen. */
    public void dismissInternal() {
        // The window goes first, then onHideListener hears of it; calling this method directly
        // skips the dismissed flag check.
        super.dismiss();
        if (onHideListener != null) {
            onHideListener.onDismiss(this);
        }
    }

    @Override
    public void show() {
        dismissed = false;
        super.show();
    }

    public boolean allowNestedScroll;

    /** Lets a scrolling view inside the sheet scroll before the sheet itself is dragged. */
    public void setAllowNestedScroll(boolean allow) {
        allowNestedScroll = allow;
    }

    /* The view whose navigation bar colour follows the sheet. */
    protected View container;
}
