/*
 * Plain stand-in for the app's QR image maker, which encodes the login code into a QR bitmap on the
 * theme queue (the encoder is not part of this commit). It hands the QR view a blank bitmap of the
 * view's size as its pending bitmap and posts QrCodeTask 1 to swap it in.
 */
package org.telegram.ui.Cells;

import android.graphics.Bitmap;

import org.telegram.messenger.AndroidUtilities;

public final class QrBitmapTask implements Runnable {
    public final AnimatedTextOwner owner;
    public final int width;
    public final int height;
    public final int kind;

    public QrBitmapTask(AnimatedTextOwner owner, int width, int height, int kind) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.isGenerating = true;
        owner.pendingBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        AndroidUtilities.runOnUIThread(new QrCodeTask(owner, 1));
    }
}
