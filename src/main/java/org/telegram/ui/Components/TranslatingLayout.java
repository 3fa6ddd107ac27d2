/*
 * A layout that moves its children sideways; CancelAwareTranslateListener sets a child's final
 * offset through it when a slide ends.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TranslatingLayout extends FrameLayout {
    public TranslatingLayout(Context context) {
        super(context);
    }

    public void setTranslationX(View child, float translationX) {
        child.setTranslationX(translationX);
    }
}
