/*
 * Dispatches the reply to one of nine kinds of request to the UI thread, chosen by kind. run casts
 * owner, payload and context back to the types that kind expects, then posts a runnable with them,
 * the response and flag. Kinds 1, 4, 6 and the default also pass the error, while the others drop
 * it. No reply processing happens on the calling thread beyond the casts and the post.
 */
package org.telegram.messenger;

import android.app.Activity;

import java.util.HashSet;

import addons.SponsoredOptionAction;
import org.telegram.messenger.browser.Browser;
import org.telegram.messenger.camera.ResultDispatchTask;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.Components.QueryView;
import org.telegram.ui.LinkHandler;
import org.telegram.ui.ParentFragment;
import org.telegram.ui.ResponseAction;
import org.telegram.ui.SelectionFragment;
import org.telegram.ui.Stories.recorder.InlineResultsLoader;
import org.telegram.ui.Stories.recorder.RecorderSelection;
import org.telegram.ui.TwoStepHelper;
import org.telegram.ui.TwoStepVerificationActivity;
import org.telegram.ui.UsernameEditor;

public final class MultiRpcCallback implements RequestDelegate {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object context;
    public final boolean flag;

    /**
     * kind is taken as given. The objects must match the types run casts to for that kind, or run
     * throws ClassCastException.
     */
    public MultiRpcCallback(Object owner, Object payload, Object context, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
        this.flag = flag;
    }

    /**
     * Same as the other generic constructor, with flag and context swapped in the argument list;
     * the stored fields end up identical.
     */
    public MultiRpcCallback(Object owner, Object payload, boolean flag, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
        this.context = context;
    }

    /**
     * Fixes kind to 7 for an inline bot results request and keeps the query text in context.
     */
    public MultiRpcCallback(InlineResultsLoader inlineResultsLoader, boolean flag, TLRPC.TL_messages_getInlineBotResults request, String query) {
        this.kind = 7;
        this.owner = inlineResultsLoader;
        this.flag = flag;
        this.payload = request;
        this.context = query;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        // Any kind outside 0 to 7 takes the default branch.
        switch (this.kind) {
            case 0:
                EntityEditor entityEditor = (EntityEditor) this.owner;
                TLRPC.TL_textWithEntities textWithEntities = (TLRPC.TL_textWithEntities) this.payload;
                ActionBarDialog actionBarDialog = (ActionBarDialog) this.context;
                // The edited text is handed on with the response. error is not passed, so the UI
                // task sees only a response that may be null.
                AndroidUtilities.runOnUIThread(new PendingAction(entityEditor, response, textWithEntities, this.flag, actionBarDialog, 2));
                break;
            case 1:
                TwoStepHelper twoStepHelper = (TwoStepHelper) this.owner;
                TwoStepVerificationActivity twoStepVerificationActivity = (TwoStepVerificationActivity) this.payload;
                Activity activity = (Activity) this.context;
                AndroidUtilities.runOnUIThread(new ResponseAction(twoStepHelper, error, twoStepVerificationActivity, activity, this.flag, response));
                break;
            case 2:
                ParentFragment parentFragment = (ParentFragment) this.owner;
                // The url and the url-auth request travel with the response to the fragment's UI
                // task.
                String url = (String) this.payload;
                TLRPC.TL_messages_requestUrlAuth requestUrlAuth = (TLRPC.TL_messages_requestUrlAuth) this.context;
                AndroidUtilities.runOnUIThread(new com.applovin.impl.mediation.ads.RpcResultStep(parentFragment, response, url, requestUrlAuth, this.flag, 5));
                break;
            case 3:
                ParentFragment progressFragment = (ParentFragment) this.owner;
                Browser.Progress progress = (Browser.Progress) this.payload;
                LinkHandler linkHandler = (LinkHandler) this.context;
                AndroidUtilities.runOnUIThread(new com.applovin.impl.mediation.ads.RpcResultStep(progressFragment, progress, response, linkHandler, this.flag, 6));
                break;
            case 4:
                UsernameEditor usernameEditor = (UsernameEditor) this.owner;
                TLRPC.TL_channels_toggleUsername toggleUsername = (TLRPC.TL_channels_toggleUsername) this.payload;
                TLRPC.TL_username username = (TLRPC.TL_username) this.context;
                AndroidUtilities.runOnUIThread(new ResponseAction(usernameEditor, toggleUsername, response, username, this.flag, error));
                break;
            case 5:
                QueryView queryView = (QueryView) this.owner;
                // Both strings and flag go to the UI task in the order firstText, flag,
                // secondText.
                String firstText = (String) this.payload;
                String secondText = (String) this.context;
                AndroidUtilities.runOnUIThread(new com.applovin.impl.mediation.ads.RpcResultStep(queryView, firstText, this.flag, secondText, response, 9));
                break;
            case 6:
                SelectionFragment selectionFragment = (SelectionFragment) this.owner;
                RecorderSelection recorderSelection = (RecorderSelection) this.payload;
                HashSet hashSet = (HashSet) this.context;
                AndroidUtilities.runOnUIThread(new ResponseAction(selectionFragment, response, recorderSelection, this.flag, hashSet, error));
                break;
            case 7:
                InlineResultsLoader inlineResultsLoader = (InlineResultsLoader) this.owner;
                TLRPC.TL_messages_getInlineBotResults getInlineBotResults = (TLRPC.TL_messages_getInlineBotResults) this.payload;
                String query = (String) this.context;
                // The request and the query go to the UI task along with the response, and error
                // is dropped.
                AndroidUtilities.runOnUIThread(new com.applovin.impl.mediation.ads.RpcResultStep(inlineResultsLoader, response, this.flag, getInlineBotResults, query, 15));
                break;
            default:
                SponsoredOptionAction sponsoredOptionAction = (SponsoredOptionAction) this.owner;
                AiResultCallback aiResultCallback = (AiResultCallback) this.payload;
                TwoStepVerificationActivity verificationActivity = (TwoStepVerificationActivity) this.context;
                // The default branch passes both error and response to a ResultDispatchTask,
                // together with the callback and the activity.
                AndroidUtilities.runOnUIThread(new ResultDispatchTask(sponsoredOptionAction, error, aiResultCallback, verificationActivity, this.flag, response, 3));
                break;
        }
    }
}
