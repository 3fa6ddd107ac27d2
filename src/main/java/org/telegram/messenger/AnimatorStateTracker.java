/*
 * Counts the animations running for an owner: a() when one starts, b() when it ends. The
 * optional callback runs whenever the last one ends.
 */
package org.telegram.messenger;

public class AnimatorStateTracker {
    public final Runnable onIdle;
    public int running;

    public AnimatorStateTracker(Runnable onIdle) {
        this.onIdle = onIdle;
    }

    public void a() {
        running++;
    }

    public void b() {
        if (running > 0 && --running == 0 && onIdle != null) {
            onIdle.run();
        }
    }

    public boolean isRunning() {
        return running > 0;
    }
}
