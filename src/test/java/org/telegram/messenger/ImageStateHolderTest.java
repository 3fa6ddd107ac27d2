package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageStateHolderTest {

    @Test
    public void newHolderClearsAndTakesBounds() {
        ImageStateHolder holder = new ImageStateHolder();
        ColorDrawable thumb = new ColorDrawable(0xff00ff00);
        holder.thumbDrawable = thumb;
        holder.overlayDrawable = thumb;
        holder.setBounds(new Rect(10, 20, 110, 70));
        holder.setBounds(null);
        holder.clear();
        assertNull(holder.thumbDrawable);
        assertNull(holder.overlayDrawable);
        assertEquals(10f, holder.left, 0f);
        assertEquals(20f, holder.top, 0f);
        assertEquals(100f, holder.width, 0f);
        assertEquals(50f, holder.height, 0f);
    }
}
