/*
 * Moves a view vertically, either by retargeting a running spring or by setting the translation
 * directly, and attaches a layout change listener to the view at construction.
 */
package org.telegram.ui.Components;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class TranslationSpring {
    public final TranslationLayoutListener listener;
    public SpringAnimation springAnimation;
    public final View view;
    public float translationY;

    public TranslationSpring(View view) {
        this.view = view;
        this.listener = new TranslationLayoutListener(this, view);
        view.addOnLayoutChangeListener(this.listener);
    }

    public static TranslationSpring create(View view) {
        return new TranslationSpring(view);
    }

    public final void animateTranslationY(float y) {
        this.translationY = y;
        // springAnimation is never set in this class, so it must be assigned before this call;
        // while it runs, only its final position changes.
        if (this.springAnimation.isRunning()) {
            this.springAnimation.getSpring().setFinalPosition(this.translationY);
        } else {
            this.view.setTranslationY(this.translationY);
        }
    }
}
