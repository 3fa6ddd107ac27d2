/*
 * Mutable holder for a count, an index and a long time.
 */
package org.telegram.messenger;

public final class DownloadPosition {
    public int count;
    public int index;
    public long time;
}
