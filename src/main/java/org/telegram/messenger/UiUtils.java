/*
 * Runs work on the UI thread.
 */
package org.telegram.messenger;

public final class UiUtils {

    public static void runOnUiThread(Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable);
    }
}
