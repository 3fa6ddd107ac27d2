/*
 * Small animation sums.
 */
package mathutil;

public final class LayoutMath {
    /** Moves current toward target by factor (0 stays, 1 arrives), starting from base. */
    public static float approach(float target, float current, float factor, float base) {
        return base + (target - current) * factor;
    }
}
