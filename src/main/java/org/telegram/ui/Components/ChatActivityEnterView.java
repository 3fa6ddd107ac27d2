/*
 * The chat screen's message composer is not part of this commit; this holds the part its helpers
 * name: the send button, which shows the chosen message effect.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class ChatActivityEnterView {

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
}
