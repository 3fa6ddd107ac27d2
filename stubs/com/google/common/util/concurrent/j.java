/*
 * Stand-in for a shrunk Guava future helper (its shrunk name j is in no served Guava): k and h
 * hand a finished future or a listener on, and do nothing here.
 */
package com.google.common.util.concurrent;

public class j {
    public void k(ListenableFuture future) {
    }

    public void h(futures.FutureListener listener) {
    }
}
