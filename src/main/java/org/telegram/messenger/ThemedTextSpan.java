/*
 * Changes a TextPaint according to a mode fixed at construction: mode 1 sets a color, mode 0 also
 * sets the title typeface, mode 2 scales the paint's alpha, and any other mode goes through
 * Theme.applyAlpha.
 */
package org.telegram.messenger;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.ui.ActionBar.Theme;

public final class ThemedTextSpan extends CharacterStyle {
    public final int mode;
    public int value;
    public ThemedTextSpan(int color, int mode) {
        super();
        this.mode = mode;
        value = color;
    }

    public ThemedTextSpan(int value, int mode, boolean flag) {
        super();
        this.mode = mode;
        this.value = value;
    }
    /**
     * Like the no-argument constructor, this leaves value at 0, so mode 2 makes the text fully
     * transparent.
     */
    public ThemedTextSpan(boolean flag) {
        super();
        mode = 2;
    }
    public ThemedTextSpan() {
        super();
        mode = 2;
        value = 0;
    }
    // value is a color in modes 0, 1 and the default mode, an alpha in mode 2
    @Override
    public void updateDrawState(TextPaint tp) {
        switch (mode) {
            case 1:
                tp.setUnderlineText(false);
                tp.setColor(value);
                return;
            case 0:
                tp.setUnderlineText(false);
                tp.setTypeface(AndroidUtilities.getTitleTypeface());
                tp.setColor(value);
                return;
            case 2:
                // Scales the existing alpha: value 128 on alpha 255 gives (int)(128 / 255 × 255) =
                // 128, and value 255 keeps the alpha.
                tp.setAlpha((int) (value / 255.0f * tp.getAlpha()));
                return;
            default:
                int currentColor = tp.getAlpha();
                tp.setColor(Theme.applyAlpha(currentColor / 255.0f, value));
        }
    }
}
