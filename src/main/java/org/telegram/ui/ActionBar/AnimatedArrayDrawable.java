/*
 * Icon animations of menu items. MenuItemAnimator.p() puts the icon back to its rest frame.
 */
package org.telegram.ui.ActionBar;

import android.view.View;

public final class AnimatedArrayDrawable {
    public static class MenuItemAnimator {
        public final View icon;

        public MenuItemAnimator(View icon) {
            this.icon = icon;
        }

        public void p() {
            icon.animate().cancel();
            icon.setRotation(0f);
            icon.setScaleX(1f);
            icon.setScaleY(1f);
        }
    }
}
