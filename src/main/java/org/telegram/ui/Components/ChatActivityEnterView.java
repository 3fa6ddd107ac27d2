/*
 * The chat screen's message composer is not part of this commit; this holds the part its helpers
 * name: the send button, which shows the chosen message effect, and the progress dialog it shows
 * while a bot's answer is awaited.
 */
package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

public class ChatActivityEnterView {
    /** The progress dialog shown while a bot's answer is awaited. */
    public Dialog progressDialog;

    public static void onDialogCancelled(ChatActivityEnterView view, DialogInterface dialog) {
        if (view.progressDialog == dialog) {
            view.progressDialog = null;
        }
    }

    public static class SendButton extends ImageView {
        public long effectId;

        public SendButton(Context context) {
            super(context);
        }

        public void setEffect(long effectId) {
            this.effectId = effectId;
            invalidate();
        }
    }

    /** The field the message is typed in. */
    public android.widget.EditText messageEditText;

    /** Draws the message field at the draw state's alpha. */
    public void drawMessageEditText(android.graphics.Canvas canvas, org.telegram.messenger.DrawState state) {
        if (messageEditText == null) {
            return;
        }
        int alpha = (int) (state.alpha * 255);
        canvas.saveLayerAlpha(0, 0, messageEditText.getWidth(), messageEditText.getHeight(), alpha);
        messageEditText.draw(canvas);
        canvas.restore();
    }

    public void setFieldText(CharSequence text) {
        if (messageEditText != null) {
            messageEditText.setText(text);
        }
    }

    /**
     * The composer's callback that EnterViewLongCallback and EnterViewRunnable hand their results
     * to. No line of this commit shows what the handlers do, so each only records what it is handed.
     */
    public static class EnterViewCallback {
        public Long sendLong;
        public Long sendLongAlt;
        public Long recordLong;
        public Long pollLong;
        public int deferredRuns;
        public int deferredAlternateRuns;

        public static void onSendLong(EnterViewCallback owner, Long value) {
            owner.sendLong = value;
        }

        public static void onSendLongAlt(EnterViewCallback owner, Long value) {
            owner.sendLongAlt = value;
        }

        public static void onRecordLong(EnterViewCallback owner, Long value) {
            owner.recordLong = value;
        }

        public static void onPollLong(EnterViewCallback owner, Long value) {
            owner.pollLong = value;
        }

        public static void handleDeferred(EnterViewCallback owner) {
            owner.deferredRuns++;
        }

        public static void handleDeferredAlternate(EnterViewCallback owner) {
            owner.deferredAlternateRuns++;
        }
    }
}
