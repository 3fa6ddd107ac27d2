/*
 * Layout params in dp: sizes and margins are given in dp (MATCH_PARENT and WRAP_CONTENT, the
 * negative sizes, stay as they are). One class for all the names the files give it; Factory and
 * Linear are the same helpers under the names some callers use.
 */
package org.telegram.ui.Components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class LayoutHelper {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    /**
     * Negative sizes pass through unchanged so that MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
     * their meaning for the layout. Any other value, zero included, is converted from dp to
     * pixels. For example, -2 stays -2, while 48 becomes dp(48).
     */
    private static int size(float size) {
        return size < 0 ? (int) size : AndroidUtilities.dp(size);
    }

    public static FrameLayout.LayoutParams createFrame(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        // Margins go straight through dp rather than size, so a negative margin is converted like
        // any other number and is never treated as one of the size constants.
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static FrameLayout.LayoutParams createFrame(float width, float height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    /**
     * The two-argument FrameLayout constructor leaves gravity unset, so the child falls back to
     * the frame's default placement.
     */
    public static FrameLayout.LayoutParams createFrame(float width, float height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    /**
     * createFrameGravity, createFrameMargins and createFrameWithMargins only forward to
     * createFrame with the same arguments; they add no behaviour of their own.
     */
    public static FrameLayout.LayoutParams createFrameGravity(float width, float height, int gravity) {
        return createFrame(width, height, gravity);
    }

    public static FrameLayout.LayoutParams createFrameMargins(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createFrame(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static FrameLayout.LayoutParams createFrameWithMargins(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createFrame(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinear(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        // LinearLayout.LayoutParams has no constructor that takes gravity, so gravity is set on
        // the field after the params are built.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(width), size(height));
        params.gravity = gravity;
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(float width, float height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }

    /** Weight first, then width and height. */
    public static LinearLayout.LayoutParams createLinear(float weight, int width, int height) {
        // The int sizes widen to float for size, so MATCH_PARENT and WRAP_CONTENT still pass
        // through unchanged. The weight goes last here, matching the LinearLayout constructor,
        // even though callers give it first.
        return new LinearLayout.LayoutParams(size(width), size(height), weight);
    }

    public static LinearLayout.LayoutParams createLinearWeighted(float weight, int width, int height) {
        return createLinear(weight, width, height);
    }

    public static LinearLayout.LayoutParams createLinearInt(int width, int height, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // No int version with seven arguments exists besides this one, so the ints widen to float
        // and resolve to the float createLinear. The margins are therefore still converted from
        // dp.
        return createLinear(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinearMargins(float width, float height, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        // A gravity of 0 is Gravity.NO_GRAVITY, so the child keeps the LinearLayout's own gravity.
        return createLinear(width, height, 0, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * Adds nothing; the static helpers are inherited, so Factory.createFrame(...) makes the same
     * call as LayoutHelper.createFrame(...).
     */
    public static class Factory extends LayoutHelper {
    }

    public static class Linear extends LayoutHelper {

        /**
         * Forwards to the seven-argument float createLinear, so it takes the same arguments and
         * converts them the same way.
         */
        public static LinearLayout.LayoutParams create(float width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
            return createLinear(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }
}
