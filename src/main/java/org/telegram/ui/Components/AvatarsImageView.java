/*
 * A row of overlapping round avatars (drawn as plain circles here), with a style and the size of
 * the text drawn in avatars that show letters.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AvatarsImageView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int style;
    public int avatarsTextSize;
    public int count = 3;

    public AvatarsImageView(Context context, boolean inCall) {
        super(context);
        paint.setColor(0xff5fa8e8);
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setAvatarsTextSize(int size) {
        avatarsTextSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f * 0.75f;
        for (int i = count - 1; i >= 0; i--) {
            canvas.drawCircle(radius + i * radius * 0.6f, getHeight() / 2f, radius, paint);
        }
    }
}
