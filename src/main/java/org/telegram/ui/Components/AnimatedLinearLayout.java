/*
 * A linear layout that shows and hides its children, fading them when asked to animate.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows or hides child views, optionally by fading alpha, so views that are hidden take no layout
 * space.
 */
public class AnimatedLinearLayout extends LinearLayout {

    public AnimatedLinearLayout(Context context) {
        super(context);
    }

    public void setViewVisible(View view, boolean visible, boolean animated) {
        if (view == null) {
            return;
        }
        // Stops any earlier fade first, so it cannot finish later and set the opposite visibility.
        view.animate().cancel();
        if (visible) {
            // A view is made visible before it fades in; otherwise the rising alpha would not be
            // seen.
            view.setVisibility(VISIBLE);
        }
        if (!animated) {
            // Alpha is set here as well, so a later animated call starts from a matching alpha.
            view.setAlpha(visible ? 1f : 0f);
            view.setVisibility(visible ? VISIBLE : GONE);
            return;
        }
        // GONE is set only after the 200 ms fade-out ends, so the view is seen fading away.
        view.animate().alpha(visible ? 1f : 0f).setDuration(200).withEndAction(() -> view.setVisibility(visible ? VISIBLE : GONE)).start();
    }
}
