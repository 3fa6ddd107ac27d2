/*
 * Keeps a TranslationSpring's view at its target translation when the view is laid out again
 * while no spring runs.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class TranslationLayoutListener implements View.OnLayoutChangeListener {

    public final TranslationSpring spring;
    public final View view;

    public TranslationLayoutListener(TranslationSpring spring, View view) {
        this.spring = spring;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (spring.springAnimation == null || !spring.springAnimation.isRunning()) {
            view.setTranslationY(spring.translationY);
        }
    }
}
