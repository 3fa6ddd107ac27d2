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

    public Range(int i, int i2) {
        this.start = i;
        this.end = i2;
    }

    public Range(int i, int i2, boolean z, boolean z2, boolean z3, String str) {
        this.start = i;
        this.end = i2;
        this.enabled = z;
        this.vibrate = z2;
        // silent can be true only when enabled is; for example, enabled false with silent true
        // stores silent as false.
        this.silent = z && z3;
        this.label = str;
    }
}
