/*
 * A links text view that passes every text it is given through Emoji.replaceEmoji, sized by the
 * current paint's font metrics, before handing it on with the original buffer type.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.Emoji;

public final class EmojiLinkTextView extends LinkSpanDrawable.LinksTextView {
    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(Emoji.replaceEmoji(charSequence, getPaint().getFontMetricsInt(), false), bufferType);
    }

    public EmojiLinkTextView(Context context) {
        super(context);
    }
}
