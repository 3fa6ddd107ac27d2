/*
 * An icon drawn centred over a background drawable.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon centred over a background drawable, with the background filling the bounds and the
 * icon at its own size, capped to those bounds. The background must be non-null, since every
 * method uses it unchecked, while a null icon is skipped. Alpha and colour filter go to both
 * layers, and the reported size comes from the background.
 */
public class CombinedDrawable extends Drawable {

    private final Drawable background;
    private final Drawable icon;

    public CombinedDrawable(Drawable background, Drawable icon) {
        this.background = background;
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        background.setBounds(bounds);
        background.draw(canvas);
        if (icon != null) {
            // The icon's width is its intrinsic width capped at the bounds' width, and an icon
            // with no intrinsic width (0 or -1) gets half the bounds instead. For bounds of 100×60
            // at the origin and an icon reporting -1, w = 50 and h = 30, placed at (25, 15).
            int w = Math.min(bounds.width(), icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : bounds.width() / 2);
            int h = Math.min(bounds.height(), icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : bounds.height() / 2);
            int x = bounds.centerX() - w / 2;
            int y = bounds.centerY() - h / 2;
            icon.setBounds(x, y, x + w, y + h);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Only the background's size is reported, so a larger icon is shrunk to the bounds when
        // drawn.
        return background.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return background.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // This is reported as translucent whatever the two layers are.
        return PixelFormat.TRANSLUCENT;
    }
}
