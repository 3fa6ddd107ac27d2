/*
 * Hears taps on the action bar's items; the back button reports id -1.
 */
package org.telegram.ui.ActionBar;

public abstract class ActionBarMenuOnItemClick {
    public abstract void onItemClick(int id);
}
