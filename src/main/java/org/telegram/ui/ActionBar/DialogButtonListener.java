/*
 * Hears a press on a dialog button; which is DialogInterface's index (-1 positive, -2 negative,
 * -3 neutral).
 */
package org.telegram.ui.ActionBar;

public interface DialogButtonListener {
    void onClick(ActionBarDialog dialog, int which);
}
