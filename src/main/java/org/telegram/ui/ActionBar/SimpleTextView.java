/*
 * A light one-line text view: it draws its text in its paint, ellipsized to its width.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

public class SimpleTextView extends View {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText turns null into an empty string, so measuring and drawing need
     * no check.
     */
    private CharSequence text = "";
    private int gravity = Gravity.LEFT | Gravity.TOP;

    public SimpleTextView(Context context) {
        super(context);
    }

    public void setText(CharSequence value) {
        text = value == null ? "" : value;
        requestLayout();
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextSize(int sizeDp) {
        // Sizes are given in dp and scaled by display density: 18 at density 2 gives a 36 px paint
        // size.
        textPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setGravity(int value) {
        gravity = value;
        invalidate();
    }

    public TextPaint getPaint() {
        return textPaint;
    }

    public int getTextWidth() {
        // Measures the whole text, not the ellipsized form that onDraw shows.
        return (int) Math.ceil(textPaint.measureText(text, 0, text.length()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // The wanted size is the full text plus padding, and the height is the font's
        // descent-to-ascent span (ascent is negative). resolveSize then fits both to the parent's
        // spec.
        int width = getTextWidth() + getPaddingLeft() + getPaddingRight();
        int height = metrics.descent - metrics.ascent + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // The text is cut with an ellipsis to the width inside the padding, and only horizontal
        // gravity is read. With gravity centred, available 200 and text width 120 put x 40 past
        // the left padding.
        CharSequence shown = TextUtils.ellipsize(text, textPaint, available, TextUtils.TruncateAt.END);
        float width = textPaint.measureText(shown, 0, shown.length());
        float x = getPaddingLeft();
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x += (available - width) / 2;
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x += available - width;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The baseline that centres the glyphs vertically: height 40, ascent -30 and descent 8
        // give y = (40 + 30 - 8) / 2 = 31.
        float y = (getHeight() - metrics.ascent - metrics.descent) / 2;
        canvas.drawText(shown, 0, shown.length(), x, y, textPaint);
    }

    public android.text.TextPaint getTextPaint() {
        return getPaint();
    }
}
