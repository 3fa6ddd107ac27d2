/*
 * Runs work on the UI thread.
 */
package org.telegram.messenger;

public final class UiUtils {

    public static void runOnUiThread(Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable);
    }

    /* The size of the display, as the app read it at start. */
    public static android.graphics.Point getDisplaySize() {
        return new android.graphics.Point(AndroidUtilities.displaySize);
    }

    /* Sends a photo picked and edited in a screen: a chat screen sends it to its dialog. */
    public static void sendEditedPhoto(org.telegram.ui.ActionBar.BaseFragment fragment, MediaPhoto photo, VideoEditedInfo info) {
        if (fragment instanceof org.telegram.ui.ParentFragment) {
            ((org.telegram.ui.ParentFragment) fragment).sendPhoto(photo, info, true, 0, 0, false);
        }
    }
}
