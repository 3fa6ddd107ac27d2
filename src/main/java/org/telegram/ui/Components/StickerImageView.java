/*
 * A sticker shown on a prompt. The app's sticker pictures are not in this build: it shows a plain
 * round placeholder for the sticker number it is given.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import org.telegram.messenger.ImageReceiver;

public class StickerImageView extends ImageView {

    public final int currentAccount;
    public int stickerNum;
    private final ImageReceiver imageReceiver = new ImageReceiver();

    public StickerImageView(Context context, int currentAccount) {
        super(context);
        this.currentAccount = currentAccount;
        ShapeDrawable placeholder = new ShapeDrawable(new OvalShape());
        placeholder.getPaint().setColor(0xffffc107);
        setImageDrawable(placeholder);
    }

    public void setStickerNum(int num) {
        stickerNum = num;
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }
}
