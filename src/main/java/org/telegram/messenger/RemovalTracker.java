/*
 * The removals still waiting to finish: a list in the order they were started and the same
 * entries by key. DialogRemovalRunnable takes each one off when it is done.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class RemovalTracker {
    public final ArrayList<RemovalEntry> pending = new ArrayList<>();
    public final HashMap<Long, RemovalEntry> pendingByKey = new HashMap<>();

    /* Called once no removal is waiting any more; the files give it nothing further to do. */
    public static void onAllRemoved() {
    }
}
