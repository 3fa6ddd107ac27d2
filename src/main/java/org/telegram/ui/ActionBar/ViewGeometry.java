/*
 * Where one view sits inside another.
 */
package org.telegram.ui.ActionBar;

import android.graphics.RectF;
import android.view.View;

public final class ViewGeometry {
    public static final class ViewLocationHelper {
        /**
         * Fills rect with view's bounds in container's coordinates. False when the two are not
         * in the same window.
         */
        public static boolean getBoundsIn(View view, View container, RectF rect) {
            if (view == null || container == null || !view.isAttachedToWindow() || !container.isAttachedToWindow()
                    || view.getRootView() != container.getRootView()) {
                return false;
            }
            int[] a = new int[2];
            int[] b = new int[2];
            view.getLocationInWindow(a);
            container.getLocationInWindow(b);
            float left = a[0] - b[0];
            float top = a[1] - b[1];
            rect.set(left, top, left + view.getWidth(), top + view.getHeight());
            return true;
        }
    }
}
