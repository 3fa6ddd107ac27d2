/*
 * Implements AiResultCallback by holding captured state in generic fields and running one of four
 * actions on result. Type 0 confirms or removes a session or connected bot, 1 forwards photos
 * chosen in a preview dialog, 2 sends an inline bot result as a story reply, and any other type
 * finishes a peer search. Each constructor fixes what target, extra, position and flag hold for
 * its type. onResult casts them back, so a type that does not match the field contents fails with
 * ClassCastException. The result argument is a Runnable for type 0 and a Long for all others.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.PreviewGlobalDialog;
import org.telegram.ui.Stories.PeerSearchController;
import org.telegram.ui.Stories.PeerSearchRunnable;
import org.telegram.ui.Stories.StoryInlineDelegate;
import org.telegram.ui.Stories.StoryPeerView;

public final class ActionCallback implements AiResultCallback {
    // selects which action onResult performs
    public final int type;
    public final boolean flag;
    public final int position;
    public final Object target;
    public final Object extra;

    /**
     * This general constructor can build any type and is the only one that yields types 1 and 2.
     */
    public ActionCallback(Object target, int position, Object extra, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
        this.position = position;
    }

    public ActionCallback(PeerSearchController searchController, boolean flag, int position, List list) {
        // Type 3 has no case of its own, so it is handled by the default branch.
        this.type = 3;
        this.target = searchController;
        this.flag = flag;
        this.position = position;
        this.extra = list;
    }

    public ActionCallback(boolean[] zArr, int position, boolean flag, SessionItem sessionItem) {
        this.type = 0;
        this.target = zArr;
        this.position = position;
        this.flag = flag;
        this.extra = sessionItem;
    }

    @Override // org.telegram.messenger.AiResultCallback
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0: {
                boolean[] results = (boolean[]) this.target;
                SessionItem sessionItem = (SessionItem) this.extra;
                Runnable runnable = (Runnable) obj;
                // The wrapper carries position, the caller's runnable and the shared results array
                // to whichever response handler gets the request.
                SessionActionRunnable actionRunnable = new SessionActionRunnable(this.position, runnable, results);
                // When flag is true, a bot connection or login is confirmed; when false, the bot
                // is disconnected or the session is terminated.
                if (this.flag) {
                    SessionList owner = sessionItem.owner;
                    if (sessionItem.isBot) {
                        TL_account.confirmBotConnection confirmBotConnection = new TL_account.confirmBotConnection();
                        confirmBotConnection.bot_id = MessagesController.getInstance(owner.currentAccount).getInputUser(sessionItem.botId);
                        ConnectionsManager.getInstance(owner.currentAccount).sendRequestTyped(confirmBotConnection, new TelegramResponseHandler(sessionItem, actionRunnable, 6));
                    } else {
                        TL_account.changeAuthorizationSettings changeAuthorizationSettings = new TL_account.changeAuthorizationSettings();
                        changeAuthorizationSettings.hash = sessionItem.hash;
                        changeAuthorizationSettings.confirmed = true;
                        ConnectionsManager.getInstance(owner.currentAccount).sendRequest(changeAuthorizationSettings, new TelegramResponseHandler(sessionItem, actionRunnable, 2));
                    }
                } else {
                    SessionList owner = sessionItem.owner;
                    if (sessionItem.isBot) {
                        TL_account.updateConnectedBot updateConnectedBot = new TL_account.updateConnectedBot();
                        updateConnectedBot.deleted = true;
                        updateConnectedBot.bot = MessagesController.getInstance(owner.currentAccount).getInputUser(sessionItem.botId);
                        // The deletion request is sent with a new, empty recipients object
                        // alongside deleted = true.
                        updateConnectedBot.recipients = new TL_account.TL_inputBusinessBotRecipients();
                        ConnectionsManager.getInstance(owner.currentAccount).sendRequest(updateConnectedBot, new TelegramResponseHandler(sessionItem, actionRunnable, 0));
                    } else {
                        TL_account.resetAuthorization resetAuthorization = new TL_account.resetAuthorization();
                        resetAuthorization.hash = sessionItem.hash;
                        ConnectionsManager.getInstance(owner.currentAccount).sendRequest(resetAuthorization, new TelegramResponseHandler(sessionItem, actionRunnable, 1));
                    }
                }
                return;
            }
            case 1: {
                PreviewGlobalDialog dialog = (PreviewGlobalDialog) this.target;
                ArrayList photos = (ArrayList) this.extra;
                Long lv = (Long) obj;
                // Unboxing a null result here would throw NullPointerException.
                long longValue = lv;
                dialog.delegate.didSelectPhotos(photos, this.flag, this.position, 0, longValue);
                return;
            }
            case 2: {
                StoryInlineDelegate inlineDelegate = (StoryInlineDelegate) this.target;
                TLRPC.BotInlineResult result = (TLRPC.BotInlineResult) this.extra;
                Long lv = (Long) obj;
                StoryPeerView peerView = inlineDelegate.peerView;
                // The bot id is read once and reused for the request parameters and the rating
                // update.
                long contextBotId = peerView.mentionContainer.getAdapter().getContextBotId();
                HashMap params = new HashMap();
                params.put("id", result.id);
                // Numeric ids are turned into strings, because the parameter map carries only text
                // values.
                params.put("query_id", "" + result.query_id);
                params.put("bot", "" + contextBotId);
                params.put("bot_name", peerView.mentionContainer.getAdapter().getContextBotName());
                BaseFragment parentFragment = peerView.storyViewer.fragment;
                MessageSendContext sendContext = StoryPeerView.getSendContext(peerView);
                long j = peerView.dialogId;
                TL_stories.StoryItem storyItem = peerView.currentStory.storyItem;
                long longValue = lv;
                // The result is sent into the story peer's dialog with storyItem attached, and 0
                // is passed for the value before the result id.
                AccountInstance.sendInlineResult(this.position, j, 0L, longValue, params, sendContext, null, null, null, result, storyItem, parentFragment, null, this.flag);
                // The input field is cleared only after the send call has been made.
                peerView.chatActivityEnterView.setFieldText("");
                // afterMessageSend receives true when the result value is zero or negative.
                peerView.afterMessageSend(lv <= 0L);
                // The bot's inline rating goes up on every send through this path.
                MediaDataController.getInstance(peerView.currentAccount).increaseInlineRating(contextBotId);
                return;
            }
            default: {
                PeerSearchController searchController = (PeerSearchController) this.target;
                List list = (List) this.extra;
                Long lv = (Long) obj;
                PeerSearchRunnable searchRunnable = searchController.searchRunnable;
                TLObject peer = MessagesController.getInstance(searchController.currentAccount).getUserOrChat(searchController.peerId);
                // loading is cleared on both paths, whether or not the peer is found.
                searchController.loading = false;
                if (peer != null) {
                    searchController.processResults(this.position, list, this.flag);
                } else {
                    searchController.resultCount = 0;
                    searchController.query = "";
                    // If the peer is no longer cached, the search is reset and searchRunnable is
                    // rerun. Cancelling it first keeps only one pending run on the UI thread.
                    AndroidUtilities.cancelRunOnUIThread(searchRunnable);
                    AndroidUtilities.runOnUIThread(searchRunnable);
                }
                return;
            }
        }
    }
}
