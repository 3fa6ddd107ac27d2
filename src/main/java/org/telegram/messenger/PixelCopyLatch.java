/*
 * Bridges an asynchronous PixelCopy request to a waiting thread: the callback records success in
 * results[0], then releases the latch.
 */
package org.telegram.messenger;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

/**
 * Records whether a {@link PixelCopy} request succeeded and signals the
 * provided {@link CountDownLatch} when the copy is done.
 */
public final class PixelCopyLatch implements PixelCopy.OnPixelCopyFinishedListener {
    public final boolean[] results;
    public final CountDownLatch latch;

    public PixelCopyLatch(boolean[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        // Written before countDown so a thread returning from await sees the settled result.
        results[0] = (copyResult == PixelCopy.SUCCESS);
        latch.countDown();
    }
}
