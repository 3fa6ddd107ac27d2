/*
 * Stand-in for the ad graph's push actions: kind 1 would show the ad alert numbered by the push,
 * kind 2 the ad toast; force says whether it shows even when already seen. The ad graph is not
 * rebuilt, so the action is only logged.
 */
package org.telegram.advertisement.graph;

import org.telegram.messenger.FileLog;

public final class PushActionRunnable implements Runnable {
    public final int number;
    public final boolean force;
    public final int kind;

    public PushActionRunnable(int number, boolean force, int kind) {
        this.number = number;
        this.force = force;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLog.d("ad graph push action " + kind + ": " + number + (force ? " (forced)" : ""));
    }
}
