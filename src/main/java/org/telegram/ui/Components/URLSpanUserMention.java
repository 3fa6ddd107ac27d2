/*
 * A mention of a user by id: a URLSpan whose url is the user id, without an underline. type tells
 * where it is shown (3: message text).
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanUserMention extends URLSpan {

    public final int type;
    public final StyleFlags style;

    public URLSpanUserMention(String userId, int type, StyleFlags style) {
        super(userId);
        this.type = type;
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
