/*
 * The thread that widget work waits on, off the UI thread.
 */
package org.telegram.utils.twidget;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WidgetExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "widgets");
        thread.setDaemon(true);
        return thread;
    });

    private WidgetExecutors() {
    }
}
