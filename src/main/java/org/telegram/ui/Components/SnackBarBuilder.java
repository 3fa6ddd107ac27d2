/*
 * A short notice at the bottom of a fragment's screen: an optional title, the text, an optional
 * icon and an action button. show() lays it over the activity's content and takes it away after
 * a few seconds (or when its action is tapped).
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.LaunchActivity;

/**
 * Builder calls only store the parts, and nothing is created until show(). show() builds a
 * horizontal row (a text column, then an optional action button), adds it to the bottom of the
 * activity's content view and schedules hide(). The static visible field links the calls: show()
 * hides whatever notice is current before adding its own, so at most one notice made here is on
 * screen. hide() clears that field only when it still points at this builder.
 */
public class SnackBarBuilder {

    /**
     * Milliseconds, the delay before show() schedules the automatic hide.
     */
    public static final int DURATION = 2750;

    /** The notice on screen now, or null. */
    public static SnackBarBuilder visible;

    private final BaseFragment fragment;
    private CharSequence title;
    private CharSequence text;
    private CharSequence subtext;
    private int iconRes;
    private CharSequence actionText;
    private Runnable action;
    private View view;

    private SnackBarBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static SnackBarBuilder of(BaseFragment fragment) {
        return new SnackBarBuilder(fragment);
    }

    public static SnackBarBuilder make(BaseFragment fragment) {
        return new SnackBarBuilder(fragment);
    }

    /** Whether the fragment is on screen, so that a notice can show over it. */
    public static boolean canShow(BaseFragment fragment) {
        // All three are needed: without the activity there is nowhere to add the view, and a
        // fragment whose view is not created yet is not on screen.
        return fragment != null && fragment.getParentActivity() != null && fragment.fragmentView != null;
    }

    /** Shows the error text over the top fragment of the running activity. */
    public static void showError(String error) {
        // May be null when no fragment is open; canShow turns that into no notice.
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (canShow(fragment)) {
            of(fragment).createTextBulletin(error).show();
        }
    }

    public SnackBarBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public SnackBarBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public SnackBarBuilder setText(CharSequence text, CharSequence subtext) {
        this.text = text;
        this.subtext = subtext;
        return this;
    }

    public SnackBarBuilder createTextBulletin(CharSequence text) {
        this.text = text;
        return this;
    }

    public SnackBarBuilder createIconBulletin(int iconRes, CharSequence title, CharSequence text) {
        this.iconRes = iconRes;
        this.title = title;
        this.text = text;
        return this;
    }

    public SnackBarBuilder createSimple(int iconRes, int unused, CharSequence text) {
        this.iconRes = iconRes;
        this.text = text;
        return this;
    }

    public SnackBarBuilder createWithAction(int iconRes, CharSequence text, CharSequence actionText, Runnable action) {
        this.iconRes = iconRes;
        this.text = text;
        this.actionText = actionText;
        this.action = action;
        return this;
    }

    public void show() {
        // With no fragment or no activity, nothing is shown and the current notice stays.
        Activity activity = fragment != null ? fragment.getParentActivity() : null;
        if (activity == null) {
            return;
        }
        // Hiding first keeps two notices from stacking at the bottom.
        if (visible != null) {
            visible.hide();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(10), 0xf0282e33));
        layout.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            texts.addView(textView(activity, title, true));
        }
        if (text != null) {
            texts.addView(textView(activity, text, false));
        }
        if (subtext != null) {
            texts.addView(textView(activity, subtext, false));
        }
        // Width 0 with weight 1 gives the text column all the width left after the action button,
        // which keeps its natural width at the right end.
        layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (actionText != null) {
            TextView button = textView(activity, actionText, true);
            button.setTextColor(0xff64b5f6);
            // The action runs before the notice is removed; with a null action the tap only hides
            // it.
            button.setOnClickListener(v -> {
                if (action != null) {
                    action.run();
                }
                hide();
            });
            layout.addView(button);
        }
        view = layout;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Gravity BOTTOM with 8dp margins on the sides and bottom places the notice just above the
        // screen's bottom edge.
        params.setMargins(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout, params);
        visible = this;
        // If the notice was already hidden by its action or replaced by another show(), this later
        // hide() finds view null and visible not this, and does nothing.
        AndroidUtilities.runOnUIThread(this::hide, DURATION);
    }

    public void hide() {
        // When the view was never added or is already gone, nothing is removed.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        if (visible == this) {
            visible = null;
        }
    }

    private static TextView textView(Activity activity, CharSequence value, boolean bold) {
        TextView textView = new TextView(activity);
        textView.setText(value);
        // Size in sp, the unit setTextSize uses by default; bold is used for the title and the
        // action label.
        textView.setTextSize(14);
        textView.setTextColor(0xffffffff);
        if (bold) {
            textView.setTypeface(AndroidUtilities.boldTypeface());
        }
        return textView;
    }
}
