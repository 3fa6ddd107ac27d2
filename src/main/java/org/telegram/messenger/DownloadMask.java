/*
 * The auto-download settings as bit flags (1024 videos, 2048 other media of pages): a flag that
 * is set lets that kind load without a tap.
 */
package org.telegram.messenger;

public class DownloadMask {
    public static int flags = 1024 | 2048;

    public static boolean isEnabled(int flag) {
        return (flags & flag) != 0;
    }
}
