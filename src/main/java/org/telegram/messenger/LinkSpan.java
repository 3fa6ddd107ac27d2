/*
 * Clickable text span that runs a stored Runnable on tap and styles the link according to an
 * integer type. onClick runs the action for every type. updateDrawState always removes the
 * underline; the types differ only in whether the default ClickableSpan styling is applied first
 * and whether the colour is forced to the paint's link colour.
 */
package org.telegram.messenger;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final Runnable action;

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Runnable runnable = this.action;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                Runnable runnable2 = this.action;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 2:
                this.action.run();
                return;
            case 3:
                Runnable runnable3 = this.action;
                if (runnable3 != null) {
                    runnable3.run();
                    return;
                }
                return;
            case 4:
                Runnable runnable4 = this.action;
                if (runnable4 != null) {
                    runnable4.run();
                    return;
                }
                return;
            default:
                Runnable runnable5 = this.action;
                if (runnable5 != null) {
                    runnable5.run();
                    return;
                }
                return;
        }
    }

    /**
     * Selects the draw style; values other than 0 to 4 behave like 3 and 4 and only drop the
     * underline.
     */
    public final int type;

    public LinkSpan(Runnable runnable, int type) {
        this.type = type;
        this.action = runnable;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.type) {
            case 0:
                // Type 0 skips super, so only the colour is set to linkColor and the underline
                // removed; other paint settings stay as they were.
                textPaint.setUnderlineText(false);
                textPaint.setColor(textPaint.linkColor);
                return;
            case 1:
                // Types 1 and 2 first apply the default ClickableSpan styling, then remove just
                // the underline.
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                return;
            case 2:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                return;
            case 3:
                // Types 3 and 4 and any other value leave the text colour untouched.
                textPaint.setUnderlineText(false);
                return;
            case 4:
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
