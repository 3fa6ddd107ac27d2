/*
 * Posts work to the UI thread, as AndroidUtilities.runOnUIThread does; the response handlers call
 * it under this name.
 */
package org.telegram.messenger;

public final class ThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable);
    }

    public static void runOnUiThreadDelayed(long delay, Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable, delay);
    }
}
