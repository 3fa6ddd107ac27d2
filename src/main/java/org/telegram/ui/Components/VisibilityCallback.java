/*
 * Hears a panel shown and hidden.
 */
package org.telegram.ui.Components;

public interface VisibilityCallback {
    void onShown();

    void onHidden();
}
