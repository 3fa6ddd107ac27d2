/*
 * Stand-in for Play services' TaskCompletionSource: the side of a task that sets its result or
 * its failure, once.
 */
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {

    private final Task<T> task = new Task<>();
    private boolean complete;
    public T result;
    public Exception exception;

    public synchronized boolean trySetResult(T value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }

    public synchronized boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = e;
        return true;
    }
}
