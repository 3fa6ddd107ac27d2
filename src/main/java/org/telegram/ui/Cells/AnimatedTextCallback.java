/*
 * Animated text drawable that redraws by invalidating its AnimatedTextOwner, in place of the usual
 * drawable callback.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.Components.AnimatedTextView;

public final class AnimatedTextCallback extends AnimatedTextView.AnimatedTextDrawable {
    public final AnimatedTextOwner owner;

    public AnimatedTextCallback(AnimatedTextOwner owner) {
        super(false, true, false);
        this.owner = owner;
    }

    @Override
    public void invalidateSelf() {
        owner.invalidate();
    }
}
