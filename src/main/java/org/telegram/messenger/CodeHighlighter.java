/*
 * Code blocks in message text: CodeSpan draws a pre block in the monospace font and keeps its
 * language and code.
 */
package org.telegram.messenger;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CodeHighlighter {

    public static class CodeSpan extends MetricAffectingSpan {
        public final boolean smallerSize;
        public final String lng;
        public final String code;

        public CodeSpan(boolean smallerSize, String lng, String code) {
            this.smallerSize = smallerSize;
            this.lng = lng;
            this.code = code;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            paint.setTypeface(Typeface.MONOSPACE);
            if (smallerSize) {
                paint.setTextSize(paint.getTextSize() * 0.8f);
            }
        }
    }
}
