/*
 * Drives SendIconAnimator.drawFrame by hand. After 118 frames progress should reach exactly 1
 * without onFinish having run, and from then on each further frame calls onFinish once.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class SendIconAnimatorTest {

    @Test
    public void slideEndsAfterTwoSecondsOfFramesThenFinishesEveryFrame() {
        LaunchActivity activity = UiTestHost.start();
        View view = UiTestHost.show(activity, View::new, UiTestHost.MATCH, 300);
        SendIconAnimator animator = new SendIconAnimator(view);
        int[] finished = new int[1];
        animator.onFinish = () -> finished[0]++;
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 118; frame++) {
            // lastFrameTime is cleared before each call so that every frame is timed the same way.
            animator.lastFrameTime = 0;
            animator.drawFrame(canvas, 150);
        }
        assertEquals(1f, animator.progress, 0f);
        assertEquals(0, finished[0]);
        animator.drawFrame(canvas, 150);
        animator.drawFrame(canvas, 150);
        // Both extra frames after the end fire onFinish, so it is called for each frame and not
        // just once.
        assertEquals(2, finished[0]);
    }
}
