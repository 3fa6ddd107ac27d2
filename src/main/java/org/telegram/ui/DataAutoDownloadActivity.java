/*
 * The auto-download settings screen: which of its types is the preload type.
 */
package org.telegram.ui;

public class DataAutoDownloadActivity {
    public int preloadType;

    public static int getPreloadType(DataAutoDownloadActivity activity) {
        return activity.preloadType;
    }
}
