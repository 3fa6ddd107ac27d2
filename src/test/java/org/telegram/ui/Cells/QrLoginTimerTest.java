/*
 * Tests the login QR countdown in AnimatedTextOwner and the QrCodeTask that swaps bitmaps or stops
 * the timer. Attaching the owner to the activity starts the countdown from expireTime, given in
 * seconds. The tests run the main looper by hand to reach scheduled ticks and background bitmap
 * work.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTimerTest {
    /**
     * Each test gets a new activity and owner, so state never carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AnimatedTextOwner owner = new AnimatedTextOwner(activity);

    @Test
    public void countdownShowsTheTimeLeftEverySecond() {
        // Expiry 125 seconds ahead, in whole seconds as the owner compares it.
        owner.expireTime = (int) (System.currentTimeMillis() / 1000) + 125;
        owner.currentQr = "tg://login?token=a";

        activity.setContentView(owner);
        // 124 s left, or 123 s when a second starts between the two clock reads.
        assertTrue(owner.timerTextView.getText().toString().matches("02:0[34]"));
        // The QR drawable animates while the code is still valid.
        assertTrue(owner.qrMatrixDrawable.isRunning());
        shadowOf(Looper.getMainLooper()).idle();
        // After the current tick runs, the next main-looper task is due exactly one second later,
        // so the label updates once per second.
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        assertEquals(SystemClock.uptimeMillis() + 1000, next.toMillis());
    }

    @Test
    public void newBitmapReplacesTheOldOne() {
        Bitmap old = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap fresh = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        owner.currentBitmap = old;
        owner.pendingBitmap = fresh;

        // Task code 1 promotes the pending bitmap, recycling the old one and clearing the pending
        // slot.
        new QrCodeTask(owner, 1).run();

        assertTrue(old.isRecycled());
        assertSame(fresh, owner.currentBitmap);
        assertNull(owner.pendingBitmap);
    }

    @Test
    public void expiredCodeIsClearedAndItsImageRemade() throws Exception {
        // An expiry one second in the past makes attaching treat the code as expired.
        owner.expireTime = (int) (System.currentTimeMillis() / 1000) - 1;
        owner.currentQr = "tg://login?token=a";
        owner.timerTextView.setText("00:01");

        activity.setContentView(owner);
        assertNull(owner.currentQr);
        // The stale label is emptied, so an expired code leaves no time shown.
        assertEquals("", owner.timerTextView.getText().toString());
        // The new bitmap is made off the main thread; the loop polls for up to five seconds,
        // running the looper so the result can be posted back.
        for (long end = System.currentTimeMillis() + 5000; owner.currentBitmap == null; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(owner.currentBitmap);
    }

    @Test
    public void hiddenViewOnlyStopsTheTimer() {
        owner.expireTime = (int) (System.currentTimeMillis() / 1000) + 60;
        owner.currentQr = "tg://login?token=a";

        // Task code 0 on an owner that was never attached removes the drawable and empties the
        // label.
        new QrCodeTask(owner, 0).run();

        assertNull(owner.qrMatrixDrawable);
        assertEquals("", owner.timerTextView.getText().toString());
    }
}
