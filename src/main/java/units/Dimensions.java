/*
 * Unit conversions.
 */
package units;

import org.telegram.messenger.AndroidUtilities;

public final class Dimensions {

    /** Pixels to dp, using the display density. */
    public static int toDp(int px) {
        return (int) (px / AndroidUtilities.density);
    }
}
