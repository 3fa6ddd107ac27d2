/*
 * Counts the animations running for an owner: animationStarted() when one starts, animationEnded() when it ends. The
 * optional callback runs whenever the last one ends.
 */
package org.telegram.messenger;

public class AnimatorStateTracker {
    public final Runnable onIdle;
    public int running;

    public AnimatorStateTracker(Runnable onIdle) {
        this.onIdle = onIdle;
    }

    public void animationStarted() {
        running++;
    }

    public void animationEnded() {
        if (running > 0 && --running == 0 && onIdle != null) {
            onIdle.run();
        }
    }

    public boolean isRunning() {
        return running > 0;
    }
}
