/*
 * Paints a text layout.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.text.Layout;

/**
 * Draws a text layout onto a canvas through the layout's own draw.
 */
public class TextBlockRenderer {
    public static void draw(Layout layout, Canvas canvas) {
        layout.draw(canvas);
    }
}
