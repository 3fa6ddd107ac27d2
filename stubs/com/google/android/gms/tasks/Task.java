/*
 * Stand-in for Play services' Task: a result that may come later. Without Play services no task
 * completes, so a continuation added with onSuccessTask never runs.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return new Task<>();
    }
}
