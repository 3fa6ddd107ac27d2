/*
 * Checks min and max range queries on MinMaxSegmentTree built from long arrays. It covers
 * inclusive bounds, bounds outside the array, uniform negative and beyond-int values, and a
 * reversed range.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MinMaxSegmentTreeTest {

    @Test
    public void answersTheMaximumAndMinimumOfARange() {
        long[] values = new long[40];
        for (int i = 0; i < values.length; i++) {
            // Each value equals its index, so the range 5..12 has max 12 and min 5, with both ends
            // inclusive.
            values[i] = i;
        }
        MinMaxSegmentTree tree = new MinMaxSegmentTree(values);
        assertEquals(12, tree.queryMax(5, 12));
        assertEquals(5, tree.queryMin(5, 12));

        MinMaxSegmentTree small = new MinMaxSegmentTree(new long[] {3, 9, 4});
        // Bounds of -5 and 10 reach past both ends of a three-element array, and the expected
        // answers are the extremes of the whole array.
        assertEquals(3, small.queryMin(-5, 10));
        assertEquals(9, small.queryMax(-5, 10));
    }

    @Test
    public void negativeAndLargeValuesAreAnsweredOverTheTree() {
        long[] negative = new long[32];
        Arrays.fill(negative, -5);
        assertEquals(-5, new MinMaxSegmentTree(negative).queryMax(3, 20));

        long[] large = new long[32];
        Arrays.fill(large, 5_000_000_000L);
        // 5,000,000,000 exceeds the int range, so the result must come back intact as a long.
        assertEquals(5_000_000_000L, new MinMaxSegmentTree(large).queryMin(3, 20));
    }

    @Test
    public void aReversedRangeFindsNothing() {
        MinMaxSegmentTree small = new MinMaxSegmentTree(new long[] {3, 9, 4});
        // A reversed range is expected to return the identity values: Long.MIN_VALUE for max and
        // Long.MAX_VALUE for min.
        assertEquals(Long.MIN_VALUE, small.queryMax(2, 1));
        assertEquals(Long.MAX_VALUE, small.queryMin(2, 1));
    }
}
