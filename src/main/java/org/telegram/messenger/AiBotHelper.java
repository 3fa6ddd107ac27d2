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

    public static void sendAiCommand(BaseFragment baseFragment, MessageObject messageObject, int i) {
        String str;
        String str2;
        // With a null fragment, nothing happens at all.
        if (baseFragment != null) {
            try {
                // A decode failure leaves the username empty, and it is passed on below without
                // any further check.
                str = new String(Base64.decode(RemoteConfig.getInstance().getString2("ai_bot"), 0));
            } catch (Exception unused) {
                str = "";
            }
            // Without a message, the bot's chat is opened. With one, the option index selects the
            // command prefix, and unknown indexes return without sending anything.
            if (messageObject == null) {
                baseFragment.getMessagesController().openByUsername(str, baseFragment, 1, null);
                return;
            }
            if (i == 0) {
                str2 = "/summarize ";
            } else if (i == 1) {
                str2 = "/key_points ";
            } else if (i == 4) {
                str2 = "/explain ";
            } else if (i == 2) {
                str2 = "/rewrite ";
            } else if (i == 3) {
                str2 = "/emoji ";
            } else {
                return;
            }
            // The command is the prefix followed by the raw message text. For example, option 1
            // with "hi" sends "/key_points hi".
            baseFragment.getMessagesController().resolveUsername(str, new BotMessageSender(StringBuilders.newBuilder(str2).append(messageObject.messageOwner.message).toString(), baseFragment, 1), baseFragment);
        }
    }

    public static void showAiError(String str, BaseFragment baseFragment) {
        if (baseFragment.getParentActivity() != null) {
            try {
                if (baseFragment instanceof ParentFragment) {
                    ((ParentFragment) baseFragment).shakeContent();
                }
                // A null text falls back to the localized AIServiceUnavailable string.
                SnackBarBuilder.make(baseFragment).setText(str == null ? LocaleController.getString(R.string.AIServiceUnavailable, null) : str, null).show();
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
    }

    public final void askAiBot(ParentFragment parentFragment, MessageObject messageObject, int i, AiResultCallback callback) {
        TLRPC.Message message = messageObject.messageOwner;
        // An empty message reports result 2 without any network call. A missing or undecodable bot
        // username reports the same code below.
        if (message == null || TextUtils.isEmpty(message.message)) {
            callback.onResult(2);
            return;
        }
        String str = "";
        try {
            str = new String(Base64.decode(RemoteConfig.getInstance().getString2("ai_bot"), 0));
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(str)) {
            callback.onResult(2);
        } else {
            getMessagesController().resolveUsername(str, new UserFetchCallback(this, i, messageObject, callback, parentFragment, 0), parentFragment);
        }
    }
}
