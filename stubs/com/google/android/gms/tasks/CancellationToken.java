/*
 * Stand-in for Play services' CancellationToken: tells whether the task's caller gave up.
 */
package com.google.android.gms.tasks;

public class CancellationToken {

    private volatile boolean cancelled;

    public boolean isCancellationRequested() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
