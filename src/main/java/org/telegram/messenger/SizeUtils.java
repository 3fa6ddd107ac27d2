/*
 * Sizes of repeated items.
 */
package org.telegram.messenger;

public class SizeUtils {

    /** count items spaced step dp apart after a first item of the given size (px). */
    public static int totalWidth(float step, int count, int size) {
        return AndroidUtilities.dp(step) * count + size;
    }
}
