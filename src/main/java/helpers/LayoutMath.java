/*
 * Small layout sums.
 */
package helpers;

public class LayoutMath {
    /** The start that centres inner in size, from offset: offset + (size - inner) / divisor. */
    public static int center(int size, int inner, int divisor, int offset) {
        return offset + (size - inner) / divisor;
    }
}
