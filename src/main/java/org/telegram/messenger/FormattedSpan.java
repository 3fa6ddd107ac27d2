/*
 * The formatting of a run of page text, as flags: the low four bits are the heading level (1 to
 * 6, larger and bold) or 14 for a line of large emoji; 16 bold, 32 italic, 64 monospace,
 * 128 underline, 256 a mention (tappable as a whole run), 512 a link-styled button, 1024 a
 * spoiler, 2048 subscript, 4096 superscript, 8192 marked (a tinted background).
 */
package org.telegram.messenger;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FormattedSpan extends MetricAffectingSpan {

    public static final int FLAG_SPOILER = 1024;

    public final int flags;
    /** Set on a large-emoji line of a text that is only emoji, so the line may wrap. */
    public boolean autoWrap;

    public FormattedSpan(int flags) {
        this.flags = flags;
    }

    public void applyToPaint(TextPaint paint) {
        int heading = flags & 0xf;
        int style = Typeface.NORMAL;
        if (heading >= 1 && heading <= 6) {
            paint.setTextSize(paint.getTextSize() * (1.6f - heading * 0.1f));
            style |= Typeface.BOLD;
        }
        if ((flags & 16) != 0) {
            style |= Typeface.BOLD;
        }
        if ((flags & 32) != 0) {
            style |= Typeface.ITALIC;
        }
        if ((flags & 64) != 0) {
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, style));
        } else if (style != Typeface.NORMAL) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), style));
        }
        if ((flags & 128) != 0) {
            paint.setUnderlineText(true);
        }
        if ((flags & (2048 | 4096)) != 0) {
            paint.setTextSize(paint.getTextSize() * 0.8f);
            paint.baselineShift += (flags & 4096) != 0 ? (int) (paint.ascent() / 2) : -(int) (paint.ascent() / 2);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyToPaint(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyToPaint(paint);
        if ((flags & (256 | 512)) != 0) {
            paint.setColor(paint.linkColor);
        }
    }
}
