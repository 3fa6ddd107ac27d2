/*
 * Hides a hint cell when it runs.
 */
package org.telegram.ui.Cells;

public final class HideRunnable implements Runnable {
    public final ButtonHintCell cell;

    public HideRunnable(ButtonHintCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        cell.active = false;
    }
}
