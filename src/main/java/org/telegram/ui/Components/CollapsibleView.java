/*
 * A view that can fold away, in the part its loader calls.
 */
package org.telegram.ui.Components;

public class CollapsibleView {
    public boolean collapsed;

    public void collapse(boolean animated) {
        collapsed = true;
    }
}
