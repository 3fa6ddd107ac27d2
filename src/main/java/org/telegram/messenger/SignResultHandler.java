/*
 * Takes the AI bot's sign for one askAiBot call (MultiTaskRunnable kind 0). With a sign, the
 * message text goes to the AI service with the option index on the global queue, and the answer
 * is handled on the UI thread by MultiTaskRunnable kind 1. Unavailable, blocked, stopped and not
 * started get the same notices as the service's own answers; every failure reports result 2.
 */
package org.telegram.messenger;

import org.telegram.ui.ParentFragment;

public final class SignResultHandler implements BotCallback {
    public final AiBotHelper helper;
    public final int index;
    public final MessageObject messageObject;
    public final AiResultCallback callback;
    public final ParentFragment fragment;

    public SignResultHandler(AiBotHelper helper, int index, MessageObject messageObject, AiResultCallback callback, ParentFragment fragment) {
        this.helper = helper;
        this.index = index;
        this.messageObject = messageObject;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, String sign) {
        if (status == 0) {
            String text = messageObject.messageOwner.message;
            Utilities.globalQueue.postRunnable(() -> {
                AiHttpClient.Response response = AiHttpClient.request(sign, index, text);
                AndroidUtilities.runOnUIThread(new MultiTaskRunnable(helper, response, callback, fragment, messageObject, index));
            });
            return;
        }
        if (status == 1) {
            AiBotHelper.showAiError(null, fragment);
        } else if (status == 3) {
            AiBotHelper.showAiError(LocaleController.getString(R.string.AIServiceBlocked, null), fragment);
        } else if (status == 4) {
            AiBotHelper.showAiError(LocaleController.getString(R.string.AIServiceStopped, null), fragment);
        } else if (status == 5 && fragment.getParentActivity() != null) {
            AiBotHelper.sendSummarize(fragment);
            com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.AIServiceStart, fragment.getParentActivity(), 1);
        }
        callback.onResult(2);
    }
}
