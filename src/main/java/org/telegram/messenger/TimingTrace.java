/*
 * Collects timing entries under one named trace and logs them as a single indented report. addMark
 * and startSection append entries in call order, endSection stamps a section's end and adjusts
 * depth, and dump prints the total time since construction plus each entry with its index. Every
 * static helper does nothing when given a null trace or section, so callers can turn tracing off
 * by passing null.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class TimingTrace {
    public final ArrayList entries;
    public int depth = 0;
    public final String name;
    public final long startTime;

    public TimingTrace(String name) {
        this.entries = new ArrayList();
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public static void addMark(TimingTrace timingTrace, String label) {
        if (timingTrace != null) {
            timingTrace.entries.add(new TimingMark(timingTrace, label));
        }
    }

    public static void dump(TimingTrace timingTrace) {
        if (timingTrace == null) {
            return;
        }
        ArrayList entries = timingTrace.entries;
        // total is wall-clock time from construction to the dump, not the sum of the entries.
        long elapsed = System.currentTimeMillis() - timingTrace.startTime;
        StringBuilder sb = new StringBuilder();
        sb.append(timingTrace.name);
        sb.append(" total=");
        sb.append(elapsed);
        sb.append("ms\n");
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) {
                sb.append("#");
                sb.append(i);
                int sectionDepth = ((TimingSection) entries.get(i)).depth;
                // Indent is one space per depth level plus one separator space, e.g. entry 3 at
                // depth 2 prints as "#3" followed by three spaces.
                for (int j = 0; j < sectionDepth; j++) {
                    sb.append(" ");
                }
                sb.append(" ");
                sb.append(entries.get(i));
                sb.append("\n");
            }
        }
        FileLog.d(sb.toString());
    }

    public static void endSection(TimingSection timingSection) {
        if (timingSection != null) {
            // Depth is recorded and the trace's depth lowered only while endTime is still
            // negative; ending the same section again only moves endTime.
            if (timingSection.endTime < 0) {
                TimingTrace timingTrace = timingSection.trace;
                int currentDepth = timingTrace.depth;
                timingSection.depth = currentDepth;
                timingTrace.depth = currentDepth - 1;
            }
            timingSection.endTime = System.currentTimeMillis();
        }
    }

    public static TimingSection startSection(TimingTrace timingTrace, String label) {
        if (timingTrace == null) {
            return null;
        }
        TimingSection timingSection = new TimingSection(timingTrace, label);
        timingTrace.entries.add(timingSection);
        return timingSection;
    }
}
