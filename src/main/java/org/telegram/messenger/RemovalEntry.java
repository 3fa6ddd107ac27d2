/*
 * One removal waiting in a RemovalTracker, under its key.
 */
package org.telegram.messenger;

public class RemovalEntry {
    public final long key;

    public RemovalEntry(long key) {
        this.key = key;
    }
}
