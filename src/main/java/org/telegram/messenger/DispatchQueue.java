/*
 * A named worker queue: one HandlerThread, runnables posted now or after a delay, and cancelled.
 */
package org.telegram.messenger;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Each runnable posted here runs in turn on the queue's own thread, which the constructor starts.
 */
public class DispatchQueue {

    private final HandlerThread thread;
    private final Handler handler;

    public DispatchQueue(String name) {
        thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the started thread has its Looper, so start must come first.
        handler = new Handler(thread.getLooper());
    }

    public boolean postRunnable(Runnable runnable) {
        return postRunnable(runnable, 0);
    }

    public boolean postRunnable(Runnable runnable, long delay) {
        // A delay of zero or less posts at once; the result is whether the Handler queued the
        // runnable.
        return delay <= 0 ? handler.post(runnable) : handler.postDelayed(runnable, delay);
    }

    public void cancelRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }
}
