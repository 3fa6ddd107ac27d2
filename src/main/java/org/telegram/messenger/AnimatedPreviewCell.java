/*
 * A cell that previews an animation; it starts playing once the animation is ready.
 */
package org.telegram.messenger;

import android.content.Context;
import android.widget.FrameLayout;

public class AnimatedPreviewCell extends FrameLayout {

    public boolean animationReady;

    public AnimatedPreviewCell(Context context) {
        super(context);
    }

    public void setAnimationReady(boolean ready) {
        animationReady = ready;
        invalidate();
    }
}
