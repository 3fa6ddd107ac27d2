/*
 * Effect picker that pushes the chosen effect id into the chat input view.
 */
package org.telegram.ui.Components;

import android.content.Context;

public final class SendEffectListener extends org.telegram.ui.EffectPicker {

    public final ChatInputView inputView;

    public SendEffectListener(Context context, org.telegram.ui.ActionBar.ThemeProvider themeProvider, ChatInputView inputView) {
        super(context, themeProvider);
        this.inputView = inputView;
    }

    @Override
    public final void onEffectChange(long effectId) {
        ChatActivityEnterView.SendButton sendButton = inputView.sendButton;
        // The id is stored on the input view first, then shown on its send button, so both hold
        // the same value.
        inputView.effectId = effectId;
        sendButton.setEffect(effectId);
    }
}
