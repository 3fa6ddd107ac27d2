/*
 * A view that draws one line of text through its AnimatedTextDrawable; setText swaps the text
 * (the change is drawn at once here, not animated).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

/**
 * A single-line text view that measures itself to its text and draws it through an inner drawable.
 */
public class AnimatedTextView extends View {

    /** Draws the text, vertically centred in its bounds. */
    public static class AnimatedTextDrawable extends Drawable {

        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts empty, and setText turns null into empty, so draw and measure never see null.
         */
        private CharSequence text = "";

        public AnimatedTextDrawable(boolean splitByWords, boolean preserveIndex, boolean startFromEnd) {
        }

        public void setText(CharSequence value) {
            // Null becomes an empty string, which measures zero wide.
            text = value == null ? "" : value;
            // This reaches the owning view through the callback set in its constructor.
            invalidateSelf();
        }

        public CharSequence getText() {
            return text;
        }

        public void setTextColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        public int getTextColor() {
            return paint.getColor();
        }

        public void setTextSize(float size) {
            paint.setTextSize(size);
            invalidateSelf();
        }

        public TextPaint getPaint() {
            return paint;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Moves the baseline by half of ascent plus descent. With ascent -20 and descent 6,
            // that is +7 below centre, so the glyphs sit centred.
            float y = getBounds().centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, 0, text.length(), getBounds().left, y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Paint.setAlpha changes the alpha of the paint colour, so getTextColor then returns
            // the colour with this alpha.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private final AnimatedTextDrawable drawable;

    public AnimatedTextView(Context context) {
        this(context, false, false, false);
    }

    public AnimatedTextView(Context context, boolean splitByWords, boolean preserveIndex, boolean startFromEnd) {
        super(context);
        drawable = new AnimatedTextDrawable(splitByWords, preserveIndex, startFromEnd);
        // The drawable's invalidateSelf calls reach this view only if verifyDrawable accepts the
        // drawable, which it does below.
        drawable.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    /**
     * The measured width depends on the text, so layout is requested, not just a redraw.
     */
    public void setText(CharSequence text) {
        drawable.setText(text);
        requestLayout();
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text);
    }

    public CharSequence getText() {
        return drawable.getText();
    }

    public void setTextColor(int color) {
        // A colour change keeps the size the same, so the drawable's own invalidation is enough.
        drawable.setTextColor(color);
    }

    public int getTextColor() {
        return drawable.getTextColor();
    }

    public void setTextSize(float size) {
        // Font metrics and text width both change with size, so the view is measured again.
        drawable.setTextSize(size);
        requestLayout();
    }

    public TextPaint getPaint() {
        return drawable.getPaint();
    }

    /**
     * Width is the text width rounded up plus horizontal padding. Text 41.2 px wide with 4 px
     * padding on each side gives 42 + 8 = 50. Height is descent minus ascent plus vertical
     * padding. resolveSize then respects the parent's limits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = drawable.getPaint().getFontMetricsInt();
        int width = (int) Math.ceil(drawable.getPaint().measureText(getText().toString())) + getPaddingLeft() + getPaddingRight();
        int height = metrics.descent - metrics.ascent + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset on every draw to the area inside the padding, so the text follows size
        // changes.
        drawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawable.draw(canvas);
    }

    public int gravity;
    public boolean ellipsizeByGradient;
    public float animationMoveFactor;
    public long animationDelay;
    public long animationDuration;
    public android.animation.TimeInterpolator animationInterpolator;

    /**
     * A new typeface changes the metrics used in onMeasure, so layout is requested.
     */
    public void setTypeface(android.graphics.Typeface typeface) {
        drawable.getPaint().setTypeface(typeface);
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setEllipsizeByGradient(boolean value) {
        ellipsizeByGradient = value;
    }

    /** How a text change animates: the part of the height it moves by, its delay, duration and easing. */
    public void setAnimationProperties(float moveFactor, long delay, long duration, android.animation.TimeInterpolator interpolator) {
        // Only stores the values in the public fields above.
        animationMoveFactor = moveFactor;
        animationDelay = delay;
        animationDuration = duration;
        animationInterpolator = interpolator;
    }

    public void setText(CharSequence text, boolean animated, boolean moveDown) {
        setText(text);
    }
}
