/*
 * The QR login view: it shows the current login code's QR bitmap with an animated matrix over it
 * and a countdown to the code's expiry. While attached it runs updateTimerRunnable (QrCodeTask 0)
 * every second; a new bitmap arrives in pendingBitmap and QrCodeTask 1 swaps it in.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.RLottieDrawable;

public class AnimatedTextOwner extends View {
    public final Runnable updateTimerRunnable = new QrCodeTask(this, 0);
    public final AnimatedTextCallback textDrawable = new AnimatedTextCallback(this);
    public final AnimatedFloat bitmapProgress = new AnimatedFloat(this);
    public final AnimatedTextView timerTextView;
    public RLottieDrawable qrMatrixDrawable;
    public boolean isShown;
    public boolean isGenerating;
    /** The login code's address shown as QR; null while a new code is awaited. */
    public String currentQr;
    /** Expiry of the current code in Unix seconds; 0 before the first code. */
    public int expireTime;
    public Bitmap currentBitmap;
    public Bitmap pendingBitmap;

    public AnimatedTextOwner(Context context) {
        super(context);
        timerTextView = new AnimatedTextView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShown = true;
        updateTimerRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShown = false;
        AndroidUtilities.cancelRunOnUIThread(updateTimerRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentBitmap != null) {
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        }
    }
}
