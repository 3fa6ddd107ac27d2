/*
 * Sends a command text to a bot once its username has been resolved (AiBotHelper.sendAiCommand):
 * the text goes to the bot's chat through the account's message sender, and that chat is opened
 * over the fragment. A result that is not a user sends nothing.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ParentFragment;

public final class BotMessageSender implements AiResultCallback {
    public final String text;
    public final BaseFragment fragment;
    /* The opening mode that the caller passes, as with openByUsername. */
    public final int type;

    public BotMessageSender(String text, BaseFragment fragment, int type) {
        this.text = text;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) result;
            AccountInstance2.getInstance(fragment.getCurrentAccount()).sendMessage(text, user.id);
            fragment.presentFragment(ParentFragment.of(user.id));
        }
    }
}
