/*
 * Draws an inline-button drawable in place of a text range. The constructor checks whether the
 * button text starts with a custom emoji (plus a similar end check), builds a ButtonDrawable with
 * link or button styling and caches its width. getSize reports that width plus margins and, once
 * measured, grows the line's ascent and descent to fit extraWidth. draw centers the drawable
 * vertically, records its rectangle in bounds and paints it.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class InlineButtonSpan extends ReplacementSpan {
    /**
     * Target line height in pixels; when it is larger than the font's ascent-to-descent span,
     * getSize grows the metrics to reach it, and a positive value also makes draw center between
     * top and bottom.
     */
    public int extraWidth;
    /**
     * Rectangle of the last draw in canvas coordinates, replaced on every draw.
     */
    public final RectF bounds = new RectF();
    public final ButtonDrawable drawable;
    public boolean measured;
    /**
     * Multiplier for the fixed metrics used when the drawable has no margin.
     */
    public float scale;
    public View hostView;
    public final TL_iv.textButton button;

    public InlineButtonSpan(PageContext context, int index, TL_iv.textButton button, Boolean state) {
        this.button = button;
        boolean startEmoji = false, endEmoji = false;
        if (button.text instanceof TL_iv.textConcat) {
            TL_iv.textConcat concat = (TL_iv.textConcat) button.text;
            if (!concat.texts.isEmpty()) {
                TL_iv.RichText first = concat.texts.get(0);
                startEmoji = first instanceof TL_iv.textCustomEmoji;
                endEmoji = androidx.car.app.utils.MiscUtils.fromEnd(1, concat.texts) instanceof TL_iv.textCustomEmoji;
            }
        }
        boolean link = button.style != null && button.style.link;
        int padding = link ? PageContext.combineFlags(512, 0) : PageContext.combineFlags(16, 13);
        drawable = new ButtonDrawable(context, index,
            context.buildText(button.text, padding),
            null, button.type, button.style,
            button.type instanceof TL_keyboard.TL_inlineButtonTypeDisabled,
            startEmoji, endEmoji, link, true, state, new ClickListener(this, 9));
        // Width is measured once here and reused by getSize and draw.
        drawable.width = drawable.measureWidth();
    }

    public final void attachView(View view) {
        this.hostView = view;
        drawable.content.setParentView(view);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        boolean hasExtra = drawable.content.size > 0 && extraWidth > 0, hasExtraEmoji = hasExtra;
        // Without extraWidth, a FormattedSpan in the range whose low four bits equal 14 also
        // switches to centering between top and bottom.
        if (!hasExtra && drawable.content.size > 0 && (text instanceof Spanned)) {
            for (FormattedSpan span : ((Spanned) text).getSpans(start, end, FormattedSpan.class)) {
                if ((span.flags & 0xf) == 14) {
                    hasExtraEmoji = true;
                    break;
                }
            }
        }
        float cy;
        if (hasExtraEmoji) {
            cy = (top + bottom) / 2f;
        } else {
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            // Otherwise the center is the midpoint of ascent and descent measured from baseline y.
            cy = y + (metricsInt.ascent + metricsInt.descent) / 2f;
        }
        canvas.save();
        int left = Math.round(x + (drawable.noMargin ? 0 : AndroidUtilities.dp(1f)));
        // Text-aligned placement shifts down one pixel; with cy 50.0 and height 40, draw_top is
        // 31.
        int draw_top = (int) Math.ceil(cy - drawable.getHeight() / 2f + (hasExtraEmoji ? 0 : 1));
        bounds.set(left, draw_top, left + drawable.width, draw_top + drawable.getHeight());
        canvas.translate(left, draw_top);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
        int h_orig = 0, w = 0, a_orig = 0;
        int d_orig = 0, s = 0, a, d, h, bottom;
        // The original metrics are saved only after the span has been measured and metrics were
        // supplied.
        boolean orig = measured && metricsInt != null;
        if (orig) {
            h_orig = metricsInt.top;
            a_orig = metricsInt.ascent;
            d_orig = metricsInt.descent;
            s = metricsInt.bottom;
            w = metricsInt.leading;
        }
        h = AndroidUtilities.dp(8f);
        bottom = AndroidUtilities.dp(10f);
        // Margin-less drawables set fixed metrics: top and ascent become -(dp10+dp8)*scale, bottom
        // and descent become (dp10-dp8)*scale.
        if (metricsInt != null && drawable.noMargin) {
            metricsInt.top = metricsInt.ascent = (int) ((-bottom - h) * scale);
            metricsInt.bottom = metricsInt.descent = (int) ((bottom - h) * scale);
            metricsInt.leading = 0;
        }
        // When the originals were saved they are restored, undoing that override, and the
        // extraWidth growth is applied instead.
        if (orig) {
            metricsInt.top = h_orig;
            metricsInt.ascent = a_orig;
            metricsInt.descent = d_orig;
            metricsInt.bottom = s;
            metricsInt.leading = w;
            h = d_orig - a_orig;
            // The missing height is split with the extra pixel going above; a span of 30 with
            // extraWidth 45 gives d 15, so ascent moves up by 8 and descent down by 7.
            if (extraWidth > h) {
                d = extraWidth - h;
                a = (d + 1) / 2;
                d -= a;
                metricsInt.ascent = a_orig - a;
                metricsInt.descent = d_orig + d;
                metricsInt.top = Math.min(h_orig, metricsInt.ascent);

                metricsInt.bottom = Math.max(metricsInt.bottom, metricsInt.descent);
            }
        }
        // Width adds dp(1) on each side unless the drawable has no margin, matching the dp(1) left
        // offset in draw.
        return drawable.width + (drawable.noMargin ? 0 : AndroidUtilities.dp(1) * 2);
    }
}
