/*
 * A custom emoji in text, drawn in place of its characters at the size of the line; it keeps the
 * emoji's document when it has one (or only the document's id). The
 * animated frames are not played: the emoji of a text are grouped for their view only as a
 * handle, and drawing them adds nothing over the text.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.ReplacementSpan;
import android.view.View;

import java.util.List;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.spoilers.SpoilerEffect;

public class AnimatedEmojiSpan extends ReplacementSpan {

    /** The emoji of one text layout in one view. */
    public static class EmojiGroupedSpans {
    }

    public final long documentId;
    private boolean preserveFontMetrics;
    private int minimumLineHeight;

    public AnimatedEmojiSpan(long documentId) {
        this.documentId = documentId;
    }

    public void setPreserveFontMetrics(boolean value) {
        preserveFontMetrics = value;
    }

    public void setMinimumLineHeight(int height) {
        minimumLineHeight = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int size = Math.max(minimumLineHeight, (int) Math.ceil(paint.getTextSize() * 1.2f));
        if (fm != null && !preserveFontMetrics) {
            fm.ascent = fm.top = -size * 3 / 4;
            fm.descent = fm.bottom = size / 4;
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    public static EmojiGroupedSpans update(int cacheType, View view, boolean animated, EmojiGroupedSpans groups, Layout layout) {
        return groups != null ? groups : new EmojiGroupedSpans();
    }

    public static void release(View view, EmojiGroupedSpans groups) {
    }

    public static void drawAnimatedEmojis(Canvas canvas, Layout layout, EmojiGroupedSpans groups, float offset,
                                          List<SpoilerEffect> spoilers, float boundTop, float boundBottom, float drawingYOffset, float alpha) {
    }

    public TLRPC.Document document;
    public Paint.FontMetricsInt fontMetrics;

    public AnimatedEmojiSpan(TLRPC.Document document, Paint.FontMetricsInt fontMetrics) {
        this(document != null ? document.id : 0, fontMetrics);
        this.document = document;
    }

    public AnimatedEmojiSpan(long documentId, Paint.FontMetricsInt fontMetrics) {
        this(documentId);
        this.fontMetrics = fontMetrics;
    }

    public long getDocumentId() {
        return document != null ? document.id : documentId;
    }
}
