/*
 * Holds a fixed start and end with per-range flags and a label.
 */
package org.telegram.messenger;

public final class Range {
    public final int end;
    public boolean enabled;
    public String label;
    public final int start;
    public boolean vibrate;
    public boolean silent;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public Range(int start, int end, boolean enabled, boolean vibrate, boolean silent, String label) {
        this.start = start;
        this.end = end;
        this.enabled = enabled;
        this.vibrate = vibrate;
        // silent can be true only when enabled is; for example, enabled false with silent true
        // stores silent as false.
        this.silent = enabled && silent;
        this.label = label;
    }
}
