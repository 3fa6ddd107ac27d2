/*
 * A panel with a toggle at its top, bounded by its top and bottom rectangles.
 */
package panels;

import android.graphics.Rect;

import toggles.Toggle;

public class SwitchPanel {
    public Toggle toggle;
    public final Rect topBounds = new Rect();
    public final Rect bottomBounds = new Rect();

    public static Rect getTopBounds(SwitchPanel panel) {
        return panel.topBounds;
    }

    public static Rect getBottomBounds(SwitchPanel panel) {
        return panel.bottomBounds;
    }
}
