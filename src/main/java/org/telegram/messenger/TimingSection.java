/*
 * One timed section of a TimingTrace. Creating it opens it one level deeper than the trace's
 * current depth; TimingTrace.endSection stamps endTime (negative while open) and the depth at
 * which it closed. toString gives the label and the duration.
 */
package org.telegram.messenger;

public class TimingSection {
    public final TimingTrace trace;
    public final String label;
    public final long startTime;
    public long endTime = -1;
    public int depth;

    public TimingSection(TimingTrace trace, String label) {
        this.trace = trace;
        this.label = label;
        this.startTime = System.currentTimeMillis();
        trace.depth++;
    }

    @Override
    public String toString() {
        return label + " " + (endTime < 0 ? "open" : (endTime - startTime) + "ms");
    }
}
