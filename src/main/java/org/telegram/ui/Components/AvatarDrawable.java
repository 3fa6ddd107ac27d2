/*
 * The avatar shown while a user or chat has no photo (or while it loads): a circle in a colour
 * picked from the peer's id, with the initial of its name.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class AvatarDrawable extends Drawable {

    /**
     * Palette of seven colours, indexed by the peer id modulo its length.
     */
    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setInfo runs, so draw only paints the circle.
     */
    public String initial = "";
    public int color = COLORS[0];

    public AvatarDrawable() {
        textPaint.setColor(0xffffffff);
    }

    /**
     * Takes the id and first name of a user, or the id and title of a chat. For any other object,
     * or null, the id stays 0 and the name stays null, giving the first colour and no letter.
     */
    public void setInfo(int account, TLObject object) {
        long id = 0;
        String name = null;
        if (object instanceof TLRPC.User) {
            id = ((TLRPC.User) object).id;
            name = ((TLRPC.User) object).first_name;
        } else if (object instanceof TLRPC.Chat) {
            id = ((TLRPC.Chat) object).id;
            name = ((TLRPC.Chat) object).title;
        }
        // For example, id 10 gives 10 % 7 = 3, which is COLORS[3]. The same peer always gets the
        // same colour.
        color = COLORS[(int) (Math.abs(id) % COLORS.length)];
        // Takes the first code point, not the first char, so a letter made of a surrogate pair is
        // not split.
        initial = TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(color);
        // The radius is half the shorter side, so the circle fits within non-square bounds.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        // The letter's size scales with the avatar: at 100 px high, it is 45 px.
        textPaint.setTextSize(bounds.height() * 0.45f);
        float w = textPaint.measureText(initial);
        // Centred horizontally by its measured width and vertically by the ascent and descent
        // midpoint.
        canvas.drawText(initial, bounds.exactCenterX() - w / 2, bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints take the alpha, so the letter fades together with the circle.
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** A peer known only by id and name. */
    public void setInfo(long id, String firstName, String lastName) {
        // The last name is used when the first name is null or empty.
        String name = firstName != null && !firstName.isEmpty() ? firstName : lastName;
        color = COLORS[(int) (Math.abs(id) % COLORS.length)];
        initial = TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
        invalidateSelf();
    }
    /** What the avatar stands for when not a peer's initial: 1 saved messages, 12 replies. */
    public int avatarType;

    public void setAvatarType(int type) {
        avatarType = type;
        invalidateSelf();
    }

    public void setInfo(TLRPC.User user) {
        // Resets the special type so the peer's initial is shown, then uses the selected account.
        avatarType = 0;
        setInfo(UserConfig.selectedAccount, user);
    }

    public void setInfo(TLRPC.Chat chat) {
        avatarType = 0;
        setInfo(UserConfig.selectedAccount, chat);
    }
}
