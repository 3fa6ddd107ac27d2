/*
 * A point in a TimingTrace: a section that ends as soon as it opens, nested under the section
 * open at that moment. toString gives the label and the time since the trace started.
 */
package org.telegram.messenger;

public class TimingMark extends TimingSection {

    public TimingMark(TimingTrace trace, String label) {
        super(trace, label);
        TimingTrace.endSection(this);
    }

    @Override
    public String toString() {
        return label + " @" + (startTime - trace.startTime) + "ms";
    }
}
