/*
 * Hears which entry of an action menu was chosen.
 */
package org.telegram.ui.ActionBar;

public interface MenuDelegate {
    void onActionSelected(int action);
}
