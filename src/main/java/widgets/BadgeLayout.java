/*
 * A frame around an image with a small badge at its top right: a filled rounded rect in the
 * rect paint with the count in the text paint.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.FrameLayout;

public class BadgeLayout extends FrameLayout {

    private final Paint rectPaint;
    private final TextPaint textPaint;
    private final RectF rect = new RectF();
    public String text = "";

    public BadgeLayout(Context context, Paint rectPaint, TextPaint textPaint) {
        super(context);
        this.rectPaint = rectPaint;
        this.textPaint = textPaint;
        rectPaint.setColor(0xffe53935);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        float textWidth = textPaint.measureText(text);
        float height = textPaint.getTextSize() * 1.6f;
        float width = Math.max(height, textWidth + height / 2);
        rect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(rect, height / 2, height / 2, rectPaint);
        canvas.drawText(text, rect.centerX() - textWidth / 2, rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
