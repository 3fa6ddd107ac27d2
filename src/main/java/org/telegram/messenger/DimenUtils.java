/*
 * Dimension sums of the chat rows.
 */
package org.telegram.messenger;

public class DimenUtils {
    /** dp(size) plus a plus b. */
    public static int addDp(float size, int a, int b) {
        return AndroidUtilities.dp(size) + a + b;
    }
}
