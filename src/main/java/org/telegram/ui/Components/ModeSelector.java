/*
 * A mode switcher, in the part its action menu calls: the chosen action becomes the mode.
 */
package org.telegram.ui.Components;

public class ModeSelector {
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
