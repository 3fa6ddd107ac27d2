/*
 * A peer's round placeholder avatar: a circle in a colour picked by the peer's id.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLRPC;

public class AvatarDrawable extends Drawable {
    private static final int[] COLORS = {0xFFE56555, 0xFFF28C48, 0xFF8E85EE, 0xFF76C84D, 0xFF5FBED5, 0xFF549CDD, 0xFFF2749A};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long id;
    public String name = "";

    public void setInfo(int account, TLRPC.User user) {
        setInfo(user.id, user.first_name, user.last_name);
    }

    public void setInfo(int account, TLRPC.Chat chat) {
        setInfo(chat.id, chat.title, null);
    }

    public void setInfo(long id, String firstName, String lastName) {
        this.id = id;
        name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        paint.setColor(COLORS[(int) Math.abs(id % COLORS.length)]);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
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
