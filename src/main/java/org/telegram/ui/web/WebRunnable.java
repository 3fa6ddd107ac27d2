/*
 * A UI-thread step for an owner, picked by kind. Kind 14 follows the first frame a paint renderer
 * showed (the owner is the renderer's frame task): the paint view's first-frame action runs.
 */
package org.telegram.ui.web;

import glrender.GlPaintView;
import glrender.GlRenderer;

import org.telegram.ui.Components.Premium.boosts.BoostRunnable;

public final class WebRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public WebRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            GlPaintView view = ((GlRenderer) ((BoostRunnable) owner).target).view;
            if (view.onFirstFrame != null) {
                view.onFirstFrame.run();
            }
        }
    }
}
