/*
 * Spacing sums of the page blocks.
 */
package org.telegram.messenger;

public class MeasureUtils {
    /** dp(spacing) taken count times, plus base. */
    public static int addSpacing(float spacing, int count, int base) {
        return AndroidUtilities.dp(spacing) * count + base;
    }
}
