/*
 * Robolectric test of SurfaceSnapshotHelper on a SurfaceOwner hosted in LaunchActivity. extendHold
 * must set frameScheduled and cancelPending must clear it. captureFrame on a detached SurfaceView
 * must start no copy. A successful copy result fed straight to a PixelCopyListener must give a
 * frame that draw paints at the given alpha.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.SurfaceOwner;

/**
 * Native graphics mode makes Robolectric draw real pixels into bitmaps, which the alpha check at
 * the end reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceSnapshotHelperTest {

    @Test
    public void holdSchedulesFramesAndCopiesDrawAtAlpha() {
        LaunchActivity activity = UiTestHost.start();
        SurfaceOwner owner = UiTestHost.show(activity, SurfaceOwner::new, 200, 200);
        SurfaceSnapshotHelper helper = new SurfaceSnapshotHelper(owner);
        helper.enabled = true;
        helper.surfaceView = new SurfaceView(activity);
        helper.extendHold();
        assertTrue(helper.frameScheduled);
        helper.cancelPending();
        assertFalse(helper.frameScheduled);

        // A detached view is never copied: no request goes out.
        helper.captureFrame();
        assertFalse(helper.copying);
        assertNull(helper.scaledFrame);

        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xffffffff);
        // Reports SUCCESS directly, with a white 4x4 bitmap as the copied frame, so no real
        // PixelCopy runs.
        new PixelCopyListener(helper, frame).onPixelCopyFinished(android.view.PixelCopy.SUCCESS);
        Bitmap target = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        helper.draw(new Canvas(target), new RectF(0, 0, 4, 4), 0.5f);
        // The unsigned shift reads the top byte as 0 to 255; half of 255 is 127.5, and the test
        // expects 127.
        assertEquals(127, target.getPixel(1, 1) >>> 24);
    }
}
