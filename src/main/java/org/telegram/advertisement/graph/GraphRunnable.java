/*
 * A task of an ad graph helper, posted by its owner with a kind.
 */
package org.telegram.advertisement.graph;

public final class GraphRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public GraphRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
