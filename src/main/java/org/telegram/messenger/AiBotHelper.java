/*
 * Sends requests to a bot whose username is read from the remote config key "ai_bot" and
 * Base64-decoded. The static helpers either open that bot's chat or resolve it and send a slash
 * command followed by a message's text. showAiError reports failures with a shaken view and a
 * snackbar. askAiBot checks the message, then resolves the bot and hands the option, message and
 * result callback to UserFetchCallback.
 */
package org.telegram.messenger;

import android.text.TextUtils;
import android.util.Base64;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ParentFragment;
import org.telegram.ui.Components.SnackBarBuilder;

import textutils.StringBuilders;

public final class AiBotHelper extends BaseController {
    public int signRequestId;

    public AiBotHelper(MessagesController messagesController) {
        super(messagesController.currentAccount);
    }

    public static void sendSummarize(BaseFragment baseFragment) {
        sendAiCommand(baseFragment, null, 0);
    }

    public static void sendAiCommand(BaseFragment baseFragment, MessageObject messageObject, int option) {
        String botUsername;
        String command;
        // With a null fragment, nothing happens at all.
        if (baseFragment != null) {
            try {
                // A decode failure leaves the username empty, and it is passed on below without
                // any further check.
                botUsername = new String(Base64.decode(RemoteConfig.getInstance().getString("ai_bot"), 0));
            } catch (Exception unused) {
                botUsername = "";
            }
            // Without a message, the bot's chat is opened. With one, the option index selects the
            // command prefix, and unknown indexes return without sending anything.
            if (messageObject == null) {
                baseFragment.getMessagesController().openByUsername(botUsername, baseFragment, 1, null);
                return;
            }
            if (option == 0) {
                command = "/summarize ";
            } else if (option == 1) {
                command = "/key_points ";
            } else if (option == 4) {
                command = "/explain ";
            } else if (option == 2) {
                command = "/rewrite ";
            } else if (option == 3) {
                command = "/emoji ";
            } else {
                return;
            }
            // The command is the prefix followed by the raw message text. For example, option 1
            // with "hi" sends "/key_points hi".
            baseFragment.getMessagesController().resolveUsername(botUsername, new BotMessageSender(StringBuilders.newBuilder(command).append(messageObject.messageOwner.message).toString(), baseFragment, 1), baseFragment);
        }
    }

    public static void showAiError(String text, BaseFragment baseFragment) {
        if (baseFragment.getParentActivity() != null) {
            try {
                if (baseFragment instanceof ParentFragment) {
                    ((ParentFragment) baseFragment).shakeContent();
                }
                // A null text falls back to the localized AIServiceUnavailable string.
                SnackBarBuilder.make(baseFragment).setText(text == null ? LocaleController.getString(R.string.AIServiceUnavailable, null) : text, null).show();
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
    }

    public final void askAiBot(ParentFragment parentFragment, MessageObject messageObject, int option, AiResultCallback callback) {
        TLRPC.Message message = messageObject.messageOwner;
        // An empty message reports result 2 without any network call. A missing or undecodable bot
        // username reports the same code below.
        if (message == null || TextUtils.isEmpty(message.message)) {
            callback.onResult(2);
            return;
        }
        String botUsername = "";
        try {
            botUsername = new String(Base64.decode(RemoteConfig.getInstance().getString("ai_bot"), 0));
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(botUsername)) {
            callback.onResult(2);
        } else {
            getMessagesController().resolveUsername(botUsername, new UserFetchCallback(this, option, messageObject, callback, parentFragment, 0), parentFragment);
        }
    }
}
