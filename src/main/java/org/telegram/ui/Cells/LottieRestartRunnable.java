/*
 * Restarts a Lottie animation from its first frame.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.Components.RLottieDrawable;

/**
 * Holds one animation; each run starts it again, so the runnable can be posted or delayed as often
 * as needed.
 */
public final class LottieRestartRunnable implements Runnable {

    private final RLottieDrawable animation;
    private final int kind;

    public LottieRestartRunnable(RLottieDrawable animation, int kind) {
        this.animation = animation;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only start is called; the stored kind does not change what a run does.
        animation.start();
    }
}
