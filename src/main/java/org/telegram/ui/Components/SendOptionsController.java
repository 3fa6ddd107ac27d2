/*
 * Send options of the chat input (silent, scheduled, paid): it sends through sendDelegate with the
 * text of inputView.
 */
package org.telegram.ui.Components;

public class SendOptionsController {
    public final SendDelegate sendDelegate;
    public final ChatInputView inputView;

    public SendOptionsController(SendDelegate sendDelegate, ChatInputView inputView) {
        this.sendDelegate = sendDelegate;
        this.inputView = inputView;
    }
}
