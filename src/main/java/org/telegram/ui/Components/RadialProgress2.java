/*
 * The round button over media and files: a filled circle in the progress rectangle with the
 * icon of the state (0 play, 2 download, 3 cancel with the progress arc, 4 none, 5 file,
 * 8 play of an animation), coloured by fixed colours or by Theme keys.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

/**
 * Draws a round button into a canvas it does not own: the host view sets the progress rectangle,
 * colours and icon, and then calls draw from its own drawing. Each colour comes from a Theme key
 * when that key is 0 or above, and from a fixed colour otherwise. Whether the button is pressed
 * picks the colour pair on each draw. Changes to icon and progress ask the parent view to redraw;
 * with no parent, no redraw is requested.
 */
public class RadialProgress2 {

    public static final int ICON_PLAY = 0;
    public static final int ICON_DOWNLOAD = 2;
    public static final int ICON_CANCEL = 3;
    public static final int ICON_NONE = 4;
    public static final int ICON_FILE = 5;

    private View parent;
    private final ActionBarDelegate resourcesProvider;
    public final RectF progressRect = new RectF();
    public int colorKey = -1;
    /**
     * Colour of the cancel icon's progress arc only.
     */
    public int progressColor = 0xffffffff;
    private int circleColor = 0x66000000;
    private int circlePressedColor = 0x7f000000;
    private int iconColor = 0xffffffff;
    private int iconPressedColor = 0xffd9d9d9;
    /**
     * -1 means the fixed colour in the matching field is used.
     */
    private int circleColorKey = -1;
    private int circlePressedColorKey = -1;
    private int iconColorKey = -1;
    private int iconPressedColorKey = -1;
    /**
     * 0 or less means half the progress rectangle's width is used as the radius.
     */
    private int circleRadius;
    private boolean pressed;
    /**
     * ICON_NONE by default, so nothing is drawn until an icon is set.
     */
    public int icon = ICON_NONE;
    /**
     * A fraction of a full circle, read only by the cancel arc, where 1 is the whole ring.
     */
    public float progress;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path iconPath = new Path();

    public RadialProgress2(View parent, ActionBarDelegate resourcesProvider) {
        this.parent = parent;
        this.resourcesProvider = resourcesProvider;
    }

    public void setParent(View view) {
        parent = view;
    }

    public void setColors(int circle, int circlePressed, int icon, int iconPressed) {
        circleColor = circle;
        circlePressedColor = circlePressed;
        iconColor = icon;
        iconPressedColor = iconPressed;
        // Clearing the keys lets the fixed colours take effect; otherwise keys set earlier would
        // still win in color().
        circleColorKey = circlePressedColorKey = iconColorKey = iconPressedColorKey = -1;
    }

    /**
     * The fixed colours stay as fallbacks for any key passed as a negative value.
     */
    public void setColorKeys(int circle, int circlePressed, int icon, int iconPressed) {
        circleColorKey = circle;
        circlePressedColorKey = circlePressed;
        iconColorKey = icon;
        iconPressedColorKey = iconPressed;
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
    }

    public void setProgressRect(float left, float top, float right, float bottom) {
        progressRect.set(left, top, right, bottom);
    }

    public void setPressed(boolean value) {
        // No redraw is requested here; the pressed colours show on the next draw.
        pressed = value;
    }

    public void setIcon(int icon, boolean ifSame, boolean animated) {
        // Replaces the icon at once and asks the parent to redraw.
        this.icon = icon;
        invalidate();
    }

    public int getIcon() {
        return icon;
    }

    public void setProgress(float value, boolean animated) {
        progress = value;
        invalidate();
    }

    private void invalidate() {
        if (parent != null) {
            parent.invalidate();
        }
    }

    private int color(int key, int fallback) {
        // Any negative key, not only -1, picks the fallback colour.
        return key >= 0 ? Theme.getColor(key, resourcesProvider) : fallback;
    }

    public void draw(Canvas canvas) {
        // Neither the circle nor an icon is drawn.
        if (icon == ICON_NONE) {
            return;
        }
        float cx = progressRect.centerX();
        float cy = progressRect.centerY();
        // A 50px-wide rectangle with no radius set gives radius 25.
        float radius = circleRadius > 0 ? circleRadius : progressRect.width() / 2f;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(pressed ? color(circlePressedColorKey, circlePressedColor) : color(circleColorKey, circleColor));
        canvas.drawCircle(cx, cy, radius, circlePaint);
        iconPaint.setColor(pressed ? color(iconPressedColorKey, iconPressedColor) : color(iconColorKey, iconColor));
        iconPaint.setStrokeWidth(AndroidUtilities.dp(2));
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        // Icon scale: radius 25 gives s 10, so the play triangle runs from (cx-7, cy-10) to
        // (cx+10, cy) to (cx-7, cy+10).
        float s = radius / 2.5f;
        iconPath.rewind();
        switch (icon) {
            case ICON_PLAY:
            // 8 uses the same triangle as play.
            case 8:
                iconPaint.setStyle(Paint.Style.FILL);
                iconPath.moveTo(cx - s * 0.7f, cy - s);
                iconPath.lineTo(cx + s, cy);
                iconPath.lineTo(cx - s * 0.7f, cy + s);
                iconPath.close();
                canvas.drawPath(iconPath, iconPaint);
                break;
            case ICON_DOWNLOAD:
                iconPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(cx, cy - s, cx, cy + s, iconPaint);
                // Two slanted strokes meet the bottom of the shaft to form the arrowhead.
                canvas.drawLine(cx - s * 0.7f, cy + s * 0.3f, cx, cy + s, iconPaint);
                canvas.drawLine(cx + s * 0.7f, cy + s * 0.3f, cx, cy + s, iconPaint);
                break;
            case ICON_CANCEL:
                iconPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(cx - s * 0.7f, cy - s * 0.7f, cx + s * 0.7f, cy + s * 0.7f, iconPaint);
                canvas.drawLine(cx + s * 0.7f, cy - s * 0.7f, cx - s * 0.7f, cy + s * 0.7f, iconPaint);
                // The icon colour is set again near the start of every draw, so this change does
                // not carry over to the next draw.
                iconPaint.setColor(progressColor);
                float inset = AndroidUtilities.dp(2);
                // Inset by the stroke width so the arc stays inside the filled circle.
                RectF arc = new RectF(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
                // Starts at the top and runs clockwise. Progress 0.25 sweeps 90 degrees, and
                // anything below about 0.011 is held at 4 degrees so a sliver stays visible.
                canvas.drawArc(arc, -90, Math.max(4f, 360f * progress), false, iconPaint);
                break;
            default:
                // ICON_FILE and every value not handled above, for example 1, draw a filled
                // rectangle 1.2s wide and 1.6s tall.
                iconPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(cx - s * 0.6f, cy - s * 0.8f, cx + s * 0.6f, cy + s * 0.8f, iconPaint);
                break;
        }
    }
}
