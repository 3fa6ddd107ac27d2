/*
 * A text link: a URLSpan over text that differs from its url, drawn in the optional style run.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanReplacement extends URLSpan {

    public final StyleFlags style;

    public URLSpanReplacement(String url, StyleFlags style) {
        super(url);
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (style != null && (style.flags & StyleFlags.FLAG_STYLE_STRIKE) != 0) {
            paint.setStrikeThruText(true);
        }
    }
}
