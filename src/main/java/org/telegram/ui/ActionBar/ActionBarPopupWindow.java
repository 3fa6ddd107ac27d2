/*
 * The popup menu's layout: a column of items, optionally inside a SwipeBackLayout of pages.
 * It keeps its own background drawable and colour, and whether the items align to the right.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.telegram.ui.Components.SwipeBackLayout;

public class ActionBarPopupWindow {

    public static class ActionBarPopupWindowLayout extends FrameLayout {
        public SwipeBackLayout swipeBack;
        public ScrollView scrollView;
        public final LinearLayout linearLayout;
        public boolean alignRight;
        public Drawable backgroundDrawable;
        public int backgroundColor;
        public float backScaleX = 1f;
        public float backScaleY = 1f;

        public ActionBarPopupWindowLayout(Context context) {
            super(context);
            scrollView = new ScrollView(context);
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public SwipeBackLayout getSwipeBack() {
            return swipeBack;
        }

        public float getBackScaleX() {
            return backScaleX;
        }

        public float getBackScaleY() {
            return backScaleY;
        }

        @Override
        public void setBackgroundDrawable(Drawable drawable) {
            backgroundDrawable = drawable;
            super.setBackgroundDrawable(drawable);
        }

        @Override
        public void setBackgroundColor(int color) {
            backgroundColor = color;
            if (backgroundDrawable != null) {
                backgroundDrawable.setTint(color);
            } else {
                super.setBackgroundColor(color);
            }
        }

        /** Shows the items at full size, as after the popup's own opening animation. */
        public void resetBackScale() {
            backScaleX = 1f;
            backScaleY = 1f;
            invalidate();
        }
    }
}
