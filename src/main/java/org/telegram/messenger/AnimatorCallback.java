/*
 * A Runnable that does one of several small jobs on a target, picked by kind:
 * 4 invalidates a Drawable (the frame callback of AnimatedArrowDrawable's progress), 13 cancels
 * a CancellationSignal (a credential request that its caller gave up).
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

public final class AnimatorCallback implements Runnable {
    public final Object target;
    public final int kind;

    public AnimatorCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((Drawable) target).invalidateSelf();
                return;
            case 13:
                ((android.os.CancellationSignal) target).cancel();
                return;
            default:
        }
    }
}
