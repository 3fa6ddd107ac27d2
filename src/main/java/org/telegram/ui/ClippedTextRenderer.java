/*
 * Draws a text layout as far as an offset: the lines before the offset's line in full, that
 * line to the given fraction of its width, then what the callback adds on top.
 */
package org.telegram.ui;

import android.graphics.Canvas;
import android.text.Layout;

import org.telegram.messenger.SpanDrawCallback;

public class ClippedTextRenderer {
    public static void draw(Canvas canvas, Layout layout, int textOffset, float clipAmount, SpanDrawCallback callback) {
        int offset = Math.max(0, Math.min(textOffset, layout.getText().length()));
        int line = layout.getLineForOffset(offset);
        canvas.save();
        canvas.clipRect(0, 0, layout.getWidth(), layout.getLineTop(line));
        layout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.clipRect(layout.getLineLeft(line), layout.getLineTop(line),
                layout.getLineLeft(line) + layout.getLineWidth(line) * Math.max(0f, Math.min(1f, clipAmount)), layout.getLineBottom(line));
        layout.draw(canvas);
        canvas.restore();
        if (callback != null) {
            callback.draw(canvas);
        }
    }
}
