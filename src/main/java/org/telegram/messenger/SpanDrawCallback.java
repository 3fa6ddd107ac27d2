/*
 * Drawn after a text is drawn clipped: the spoilers of the text layout over it, redrawing the
 * view while they ripple.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.view.View;

import org.telegram.ui.Components.spoilers.SpoilerEffect;

public class SpanDrawCallback {
    public final MessageTextLayout owner;
    public final View view;
    public final int textColor;

    public SpanDrawCallback(MessageTextLayout owner, View view, int textColor) {
        this.owner = owner;
        this.view = view;
        this.textColor = textColor;
    }

    public void draw(Canvas canvas) {
        SpoilerEffect.renderWithRipple(view, false, textColor, 0, owner.spoilerRef, 0, owner.layout, owner.spoilerEffects, canvas, false);
    }
}
