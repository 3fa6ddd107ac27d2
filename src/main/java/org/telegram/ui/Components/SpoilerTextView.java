/*
 * A text view with spoiler covers, in the part its tap listener calls: a tapped cover opens with a
 * ripple from the tap that spreads over the whole view.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.Components.spoilers.SpoilerEffect;

public class SpoilerTextView extends TextView {

    public SpoilerTextView(Context context) {
        super(context);
    }

    public void revealSpoiler(SpoilerEffect effect, float x, float y) {
        effect.startRipple(x, y, (float) Math.hypot(getWidth(), getHeight()));
    }
}
