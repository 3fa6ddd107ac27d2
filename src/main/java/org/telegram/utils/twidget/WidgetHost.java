/*
 * What a remote widget shows for one item (a download, a call): progress out of maxProgress,
 * title, subtitle and whether it is active. TaskRunnable 3 pushes the changed values to the
 * widget's session; while busy, the push waits.
 */
package org.telegram.utils.twidget;

public class WidgetHost {
    public final WidgetConnection connection;
    public boolean busy;
    public boolean started;
    public boolean active;
    public long currentId;
    public int progress;
    public float maxProgress = 100f;
    public String title = "";
    public String subtitle;
    public int refreshCount;

    public WidgetHost(WidgetConnection connection) {
        this.connection = connection;
    }

    /** Counts the pushes made, so the next one can tell whether anything changed. */
    public void refresh() {
        refreshCount++;
    }

    /** The slot the widget takes among the shown ones (TweakWidgetRegistry). */
    public int slot;

    public void applySlot(int slot) {
        this.slot = slot;
    }
}
