/*
 * Keeps the pressed button, its message, the channel flag and the two screens until an SRP
 * password proof is produced, then replays the button callback with that proof through
 * account.sendButtonCallback. Nothing is sent before onSrpCheck runs, and every field is final,
 * fixed at construction.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ParentFragment;
import org.telegram.messenger.SrpCallback;
import org.telegram.ui.TwoStepVerificationActivity;

/**
 * Callback for a keyboard button press that requires the cloud password check
 */
public final class PasswordCheckCallback implements SrpCallback {
    public final AccountInstance2 account;
    public final boolean isChannel;
    public final MessageObject messageObject;
    public final TL_keyboard.KeyboardButtonProto button;
    public final ParentFragment parentFragment;
    public final TwoStepVerificationActivity verificationActivity;

    public PasswordCheckCallback(
            final MessageObject messageObject,
            final AccountInstance2 account,
            final TL_keyboard.KeyboardButtonProto button,
            final ParentFragment parentFragment,
            final TwoStepVerificationActivity verificationActivity,
            final boolean isChannel) {
        this.account = account;
        this.isChannel = isChannel;
        this.messageObject = messageObject;
        this.button = button;
        this.verificationActivity = verificationActivity;
        this.parentFragment = parentFragment;
    }

    @Override
    public final void onSrpCheck(TLRPC.TL_inputCheckPasswordSRP srp) {
        // The srp proof is passed through unchanged alongside the stored context; the argument
        // order here differs from the constructor's.
        account.sendButtonCallback(isChannel, messageObject, button, srp, verificationActivity, parentFragment);
    }
}
