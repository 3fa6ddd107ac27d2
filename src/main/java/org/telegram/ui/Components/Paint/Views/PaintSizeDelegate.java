/*
 * Reads and sets a size that a paint size slider shows.
 */
package org.telegram.ui.Components.Paint.Views;

public interface PaintSizeDelegate {
    void onValueChanged(float value);
    float get();
}
