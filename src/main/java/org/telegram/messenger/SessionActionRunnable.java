/*
 * What a session action leaves behind: whether the request at this position succeeded goes into the
 * shared results array, then the caller's runnable runs.
 */
package org.telegram.messenger;

public class SessionActionRunnable {

    public final int position;
    public final Runnable runnable;
    public final boolean[] results;

    public SessionActionRunnable(int position, Runnable runnable, boolean[] results) {
        this.position = position;
        this.runnable = runnable;
        this.results = results;
    }

    public void done(boolean success) {
        results[position] = success;
        if (runnable != null) {
            runnable.run();
        }
    }
}
