/*
 * An option row that is enabled or disabled with an animation of its alpha.
 */
package org.telegram.ui.Cells;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ToggleOptionCell extends FrameLayout {

    public ToggleOptionCell(Context context) {
        super(context);
    }

    /** Sets the enabled state and adds the animator that fades the row to match it. */
    public void collectEnableAnimators(ArrayList<Animator> animators, boolean enabled) {
        setEnabled(enabled);
        animators.add(ObjectAnimator.ofFloat(this, View.ALPHA, enabled ? 1f : 0.5f));
    }
}
