/*
 * A hint with buttons shown over a chat: whether it is active, which button was pressed, and
 * the task that hides it.
 */
package org.telegram.ui.Cells;

public class ButtonHintCell {
    public boolean active = true;
    public int pressedButton = -1;
    public final HideRunnable hideRunnable = new HideRunnable(this);

    public boolean isActive() {
        return active;
    }
}
