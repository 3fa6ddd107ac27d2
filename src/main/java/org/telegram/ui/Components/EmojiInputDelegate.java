/*
 * What an emoji and sticker keyboard asks of the text field it types into.
 */
package org.telegram.ui.Components;

import android.graphics.Paint;

import org.telegram.tgnet.TLRPC;

public interface EmojiInputDelegate {
    void replaceText(int start, int count, CharSequence text, boolean parseEmoji);
    Paint.FontMetricsInt getFontMetrics();
    void onStickerSelected(TLRPC.TL_document sticker, String query, Object parent);
    boolean canOpenEmojiSpan(AnimatedEmojiSpan span);
    void onInlineResultSelected(TLRPC.BotInlineResult result, boolean notify, int scheduleDate);
}
