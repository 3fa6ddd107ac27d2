/*
 * What a step slider offers: either a table of values, each gap split into substeps, or a plain
 * range from min to max; and the formatter of its labels.
 */
package org.telegram.ui.Cells;

import org.telegram.messenger.ValueFormatter;

public class SliderOptions {

    public int[] values;
    public int substeps = 1;
    public int min;
    public int max;
    public ValueFormatter formatter;

    /** The lowest value: the table's first, or min. */
    public int getMin() {
        return values != null ? values[0] : min;
    }

    /** The highest value: the table's last, or max. */
    public int getMax() {
        return values != null ? values[values.length - 1] : max;
    }
}
