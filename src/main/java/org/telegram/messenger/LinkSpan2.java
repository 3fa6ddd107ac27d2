/*
 * Clickable text span whose look comes from style and color, with style 4 underlined, style 2
 * drawn bold, and a non-negative color resolved through Theme with the given delegate. A click
 * runs action when one is set.
 */
package org.telegram.messenger;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public final class LinkSpan2 extends ClickableSpan {
    public final int style;
    public final int color;
    public final ActionBarDelegate theme;
    public final Runnable action;

    public LinkSpan2(int style, int color, ActionBarDelegate theme, Runnable action) {
        this.style = style;
        this.color = color;
        this.theme = theme;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) action.run();
    }

    @Override
    public final void updateDrawState(TextPaint p) {
        super.updateDrawState(p);
        // Replaces the underline the base class turns on, so only style 4 is underlined.
        p.setUnderlineText(this.style == 4);
        // A negative color keeps the link color the base class applied.
        if (color >= 0)
            p.setColor(Theme.getColor(color, theme));
        if (style == 2)
            p.setTypeface(AndroidUtilities.getBoldTypeface());
    }
}
