/*
 * A switch row's toggle state and the paddings it lays out with.
 */
package org.telegram.ui.Components;

public interface SwitchDelegate {
    void setToggleChecked(boolean checked);
    float getTopPadding();
    int getBottomPadding();
    void onToggled(boolean checked);
}
