package org.telegram.ui.Cells;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.RLottieDrawable;

public final class QrCodeTask implements Runnable {
    public final int action;
    public final AnimatedTextOwner target;

    public QrCodeTask(AnimatedTextOwner target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                AnimatedTextOwner a = target;
                AndroidUtilities.cancelRunOnUIThread(a.updateTimerRunnable);
                if (a.isShown) {
                    if (a.isShown && a.qrMatrixDrawable == null) {
                        a.qrMatrixDrawable = new RLottieDrawable(R.raw.qr_matrix, AndroidUtilities.dp(200), AndroidUtilities.dp(200));
                        a.qrMatrixDrawable.setMasterParent(a);
                        a.qrMatrixDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        a.qrMatrixDrawable.setAutoRepeat(1);
                        a.qrMatrixDrawable.start();
                    }

                    if (a.expireTime == 0 || System.currentTimeMillis() / 1000 >= a.expireTime) {
                        if (a.expireTime != 0) {
                            a.currentQr = null;
                            int width = a.getWidth(), height = a.getHeight();
                            Utilities.themeQueue.postRunnable(new QrBitmapTask(a, width, height, 2));
                            a.timerTextView.setText("");
                        }
                        MessagesController.getInstance(UserConfig.selectedAccount).scheduleDelayed(a.expireTime == 0 ? 750 : 1750, new QrRequestCallback(a, 1));
                    }

                    if (a.expireTime > 0 && a.currentQr != null) {
                        long time = Math.max(0, a.expireTime - System.currentTimeMillis() / 1000 - 1);
                        int sec = (int) (time % 60);
                        int min = Math.min(99, (int) (time / 60));
                        a.timerTextView.setText((min < 10 ? "0" : "") + min + (sec < 10 ? ":0" : ":") + sec, true, false);
                    }

                    if (a.isAttachedToWindow()) {
                        AndroidUtilities.runDelayedOnUIThread(1000, a.updateTimerRunnable);
                    }
                }
            }
            default -> {
                AnimatedTextOwner a = target;
                a.isGenerating = false;
                Bitmap newBitmap = a.pendingBitmap;
                if (newBitmap != null) {
                    a.pendingBitmap = null;
                    a.bitmapProgress.set(0f, true);
                    Bitmap oldBitmap = a.currentBitmap;
                    if (oldBitmap != null) {
                        oldBitmap.recycle();
                    }
                    a.currentBitmap = newBitmap;
                    a.invalidate();
                }
            }
        }
    }
}
