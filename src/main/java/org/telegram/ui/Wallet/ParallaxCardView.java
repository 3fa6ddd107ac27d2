/*
 * A wallet card that shifts with the device tilt while animating is set.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

/**
 * A view that keeps tilt-sensor state and parallax offsets for a card; setParallax moves it
 * through translation, and clamp bounds a value to a range.
 */
public class ParallaxCardView extends View {
    public final TiltSensorState tiltState = new TiltSensorState();
    public boolean animating;
    public float targetX;
    public float currentX;
    public float currentY;
    public float parallaxScale = 1.0f;
    public float baseX;
    public float baseY;
    public float extraX;

    public ParallaxCardView(Context context) {
        super(context);
    }

    /**
     * For example clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0; when min exceeds max, the
     * result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public void setParallax(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
