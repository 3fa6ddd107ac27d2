/*
 * One of the app's own small tasks, filed by its shrinker under this outside package name: it
 * retries a remote widget's push (TaskRunnable 3) after the given delay in ms, on the UI thread.
 */
package androidx.media3.exoplayer.audio;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.TaskRunnable;
import org.telegram.utils.twidget.WidgetHost;

public final class WidgetPushRetry implements Runnable {
    public final WidgetHost host;
    public final long id;
    public final int delay;

    public WidgetPushRetry(WidgetHost host, long id, int delay) {
        this.host = host;
        this.id = id;
        this.delay = delay;
    }

    @Override
    public void run() {
        AndroidUtilities.runOnUIThread(new TaskRunnable(host, id, 0, null, null), delay);
    }
}
