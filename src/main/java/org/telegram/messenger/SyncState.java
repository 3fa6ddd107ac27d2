/*
 * Plain mutable holder: nullable count, paging offset and limit, start and end times.
 */
package org.telegram.messenger;

public final class SyncState {

    public Integer count;

    public int offset;

    public int limit;

    public long startTime;

    public long endTime;

}
