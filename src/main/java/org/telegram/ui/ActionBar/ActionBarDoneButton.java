/*
 * The done button at the right of the action bar: an icon on a glass circle, or a text button.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * An icon button when the constructor gets a non-zero icon resource, otherwise a text button; only
 * the view for the chosen style is created, so the other of iconView and textView stays null.
 */
public class ActionBarDoneButton extends FrameLayout {
    public final SearchActionBar actionBar;
    public final DoneButtonStyle style;
    public ImageView iconView;
    public TextView textView;

    public ActionBarDoneButton(Context context, SearchActionBar actionBar, int icon, String text) {
        super(context);
        this.actionBar = actionBar;
        // Style follows the icon alone: icon 0 with any text gives TEXT, any other icon gives
        // GLASS, and the text then serves only as the icon's content description.
        style = icon != 0 ? DoneButtonStyle.GLASS : DoneButtonStyle.TEXT;
        if (style == DoneButtonStyle.GLASS) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER);
            iconView.setImageResource(icon);
            iconView.setContentDescription(text);
            addView(iconView, new LayoutParams(AndroidUtilities.dp(46), AndroidUtilities.dp(46), Gravity.CENTER));
        } else {
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Colours are read from the action bar once here; a later change of its titleColor shows
        // only after refreshColors is called again.
        refreshColors();
    }

    public float getVisibleFactor() {
        return getVisibility() == GONE ? 0f : 1f;
    }

    public float getTargetVisibleFactor() {
        return getVisibleFactor();
    }

    /**
     * The glass circle is 46dp, the icon view's layout size, so it is known before layout; the
     * text style returns the measured width, which is 0 until this view has been measured.
     */
    public int getButtonWidth() {
        return style == DoneButtonStyle.GLASS ? AndroidUtilities.dp(46) : getMeasuredWidth();
    }

    public void refreshColors() {
        if (iconView != null) {
            iconView.setColorFilter(new PorterDuffColorFilter(actionBar.titleColor, PorterDuff.Mode.SRC_IN));
        }
        if (textView != null) {
            textView.setTextColor(actionBar.titleColor);
        }
    }
}
