/*
 * Renders AnimatedArrowDrawable into a 48 by 48 bitmap to check its animation. While not visible
 * it draws the same color at both sampled points and asks for no redraws. After visible is set and
 * 420 ms of main-looper time pass, it has asked for redraws at least twice, and a redder arrow
 * shows at (16, 29) while the corner at (40, 40) keeps the icon color.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedArrowDrawableTest {

    @Test
    public void arrowGrowsInWhileVisibleAndRequestsFrames() {
        AnimatedArrowDrawable drawable = new AnimatedArrowDrawable(ApplicationContextHolder.applicationContext);
        int[] invalidations = new int[1];
        // Counts invalidateDrawable calls, the drawable's requests for another frame.
        Drawable.Callback callback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidations[0]++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        };
        drawable.setCallback(callback);
        drawable.setBounds(0, 0, 48, 48);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.draw(canvas);
        int icon = bitmap.getPixel(40, 40);
        // Before the drawable is visible, the arrow's spot has the corner's color, so no arrow is
        // drawn yet.
        assertEquals(icon, bitmap.getPixel(16, 29));
        assertEquals(0, invalidations[0]);

        drawable.visible = true;
        drawable.draw(canvas);
        // Advances the main looper's clock by 420 ms so the grow-in animation moves forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(420));
        drawable.draw(canvas);
        assertTrue(invalidations[0] >= 2);
        int arrow = bitmap.getPixel(16, 29);
        assertNotEquals(icon, arrow);
        assertTrue(Color.red(arrow) > Color.red(icon));
        assertEquals(icon, bitmap.getPixel(40, 40));
    }
}
