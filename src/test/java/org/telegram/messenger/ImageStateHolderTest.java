/*
 * Checks that ImageStateHolder.clear drops the drawables and the color filter but keeps
 * roundRadius, and that setBounds turns a Rect into left, top, width and height.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageStateHolderTest {

    @Test
    public void clearDropsTheDrawablesAndBoundsTakeTheRect() {
        ImageStateHolder holder = new ImageStateHolder();
        holder.staticDrawable = new ColorDrawable();
        holder.colorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC);
        ColorDrawable overlay = new ColorDrawable();
        holder.overlayDrawable = overlay;
        holder.roundRadius = 7;
        holder.clear();
        assertNull(holder.staticDrawable);
        assertNull(holder.colorFilter);
        assertNull(holder.overlayDrawable);
        assertEquals(7, holder.roundRadius);

        holder.setBounds(new Rect(10, 20, 110, 70));
        // A null rect leaves the earlier bounds as they were.
        holder.setBounds(null);
        assertEquals(10, holder.left, 0);
        assertEquals(20, holder.top, 0);
        // Rect(10, 20, 110, 70) gives a width of 110 − 10 = 100 and a height of 70 − 20 = 50.
        assertEquals(100, holder.width, 0);
        assertEquals(50, holder.height, 0);
    }
}
