/*
 * The canvas a paint editor draws on: its brush, size and selection.
 */
package org.telegram.ui.Components.Paint.Views;

import brushes.Brush;

public class PaintRenderView {
    public Brush currentBrush;
    public float brushSize;

    public Brush getCurrentBrush() {
        return currentBrush;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void clearSelection() {
    }
}
