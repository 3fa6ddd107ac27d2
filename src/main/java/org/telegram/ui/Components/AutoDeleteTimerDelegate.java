/*
 * Hears the auto-delete timer popup: a period chosen (seconds, 0 for off, with the undo notice's
 * action), more options asked for, or the popup to close.
 */
package org.telegram.ui.Components;

public interface AutoDeleteTimerDelegate {
    void onMoreOptionsClicked();

    void onTtlPeriodChanged(int ttlPeriod, int action);

    void dismiss();
}
