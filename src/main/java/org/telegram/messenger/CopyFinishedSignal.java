/*
 * Receives a PixelCopy completion and wakes whatever waits on it. Types 0 and 1 count down a
 * CountDownLatch held as the target, and any other type runs the target as a Runnable; the copy
 * result code is ignored.
 */
package org.telegram.messenger;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

public final class CopyFinishedSignal implements PixelCopy.OnPixelCopyFinishedListener {
    public final int type;
    public final Object target;

    public CopyFinishedSignal(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        switch (type) {
            case 0 -> ((CountDownLatch) target).countDown();
            case 1 -> ((CountDownLatch) target).countDown();
            default -> ((Runnable) target).run();
        }
    }
}
