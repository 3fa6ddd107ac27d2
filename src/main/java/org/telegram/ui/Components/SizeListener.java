/*
 * Hears the visible size of a panel (for example the keyboard) and whether it is fixed.
 */
package org.telegram.ui.Components;

public interface SizeListener {
    void onSizeChanged(int visibleSize, boolean isFixed);
}
