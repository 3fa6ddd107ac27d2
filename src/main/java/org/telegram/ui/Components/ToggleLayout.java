/*
 * A layout with an on/off state, in the part its popup calls.
 */
package org.telegram.ui.Components;

public class ToggleLayout {
    public boolean toggled;

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
