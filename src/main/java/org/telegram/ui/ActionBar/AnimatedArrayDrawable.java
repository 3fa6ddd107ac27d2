/*
 * Icon animations of menu items. MenuItemAnimator.reset() puts the icon back to its rest frame.
 */
package org.telegram.ui.ActionBar;

import android.view.View;

public final class AnimatedArrayDrawable {
    public static class MenuItemAnimator {
        public final View icon;

        public MenuItemAnimator(View icon) {
            this.icon = icon;
        }

        public void reset() {
            icon.animate().cancel();
            icon.setRotation(0f);
            icon.setScaleX(1f);
            icon.setScaleY(1f);
        }
    }
}
