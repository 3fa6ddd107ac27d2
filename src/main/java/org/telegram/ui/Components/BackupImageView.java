/*
 * A round image of a user or chat. Avatars are not downloaded in this build: it shows the
 * placeholder drawable it is given (the avatar drawable with the peer's initial).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.telegram.tgnet.TLObject;

public class BackupImageView extends ImageView {

    private int roundRadius;
    private final Path clip = new Path();
    public Object parentObject;

    public BackupImageView(Context context) {
        super(context);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidate();
    }

    public void setImage(Object location, String filter, Drawable thumb, Object parent) {
        parentObject = parent;
        setImageDrawable(thumb);
    }

    public void setForUserOrChat(TLObject object, AvatarDrawable avatarDrawable) {
        setImage(null, null, avatarDrawable, object);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundRadius > 0) {
            clip.reset();
            clip.addRoundRect(0, 0, getWidth(), getHeight(), roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
