/*
 * A circle of an SvgDrawable, in the drawable's own units.
 */
package org.telegram.messenger;

public class CircleShape {
    public final float x;
    public final float y;
    public final float radius;

    public CircleShape(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
