/*
 * A vector placeholder: shapes (Paths and CircleShapes) in a width by height box, each filled
 * with its paint, scaled to the bounds. applyColor gives every paint the colour of a Theme key
 * at an alpha.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

/**
 * Draws its shapes in a width-by-height coordinate space, moved to the bounds' corner and scaled
 * on each axis to fill them. A shape is drawn only when paints maps it to a Paint, and only Path
 * and CircleShape shapes are drawn. The drawable's own alpha is combined with each paint's alpha
 * just for that draw and then undone, whereas applyColor and setColorFilter change the paints
 * themselves, so their effect lasts.
 */
public class SvgDrawable extends Drawable {

    public final ArrayList<Object> shapes = new ArrayList<>();
    public final HashMap<Object, Paint> paints = new HashMap<>();
    public int width;
    public int height;
    public int colorKey = -1;
    public float colorAlpha = 1f;
    private int alpha = 255;

    /** Fills every shape with the key's colour (from the theme when given) at the alpha. */
    public void applyColor(int colorKey, ActionBarDelegate theme, float alpha, boolean keepAlpha) {
        // The colour is computed once and written into every paint present now; Theme.multAlpha
        // scales the theme colour's alpha by alpha.
        this.colorKey = colorKey;
        this.colorAlpha = alpha;
        int color = Theme.multAlpha(alpha, Theme.getColor(colorKey, theme));
        for (Paint paint : paints.values()) {
            paint.setColor(color);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A zero or negative size would make the scale below divide by zero, so nothing is drawn
        // until width and height are set.
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Each axis scales on its own: a 100x50 box drawn into 200x200 bounds scales by 2 across
        // and 4 down, so the aspect ratio is not kept.
        canvas.scale(bounds.width() / (float) width, bounds.height() / (float) height);
        for (Object shape : shapes) {
            Paint paint = paints.get(shape);
            if (paint == null) {
                continue;
            }
            int old = paint.getAlpha();
            // Example: paint alpha 200 with drawable alpha 128 draws at 200*128/255 = 100 by
            // integer division; the old value is put back below so the next draw starts from the
            // paint's own alpha.
            paint.setAlpha(old * alpha / 255);
            if (shape instanceof Path) {
                canvas.drawPath((Path) shape, paint);
            } else if (shape instanceof CircleShape) {
                CircleShape circle = (CircleShape) shape;
                canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
            }
            paint.setAlpha(old);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored; it takes effect at the next draw, as no invalidate is requested here.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Paint paint : paints.values()) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
