/*
 * Defers one of several unrelated callbacks as a single Runnable. Each constructor stores up to
 * five objects, a long and a type code, and run() switches on the type to cast the slots back and
 * call the matching handler. Every case reads the slots in the layout its constructor wrote, so a
 * type code paired with the wrong layout fails with a ClassCastException. The long slot is named
 * peerId, but type 4 reads it as a start time in milliseconds.
 */
package org.telegram.messenger;

import android.content.Context;
import android.view.View;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.RequestDelegateTimestamp;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_chatlists;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatlistInvitesSheet;
import org.telegram.ui.Components.BlurShaderState;
import org.telegram.ui.Components.BlurViewState;
import org.telegram.ui.Components.DateAlertParams;
import org.telegram.ui.Components.DateAlerts;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.FormattedDateAction;
import org.telegram.ui.FormattedDateListener;

public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    /**
     * Most cases use this as a dialog id. Type 5 treats a positive value as a user and a negative
     * value as a chat. Type 4 measures elapsed time from it.
     */
    public final long peerId;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Type 0 layout: a GraphPrizeManager first, the two strings in second and third, the
     * MissionUsage in fourth and the AiResultCallback in fifth.
     */
    public DelayedActionRunnable(final GraphPrizeManager graphPrizeManager, final long connectedBusinessId, final String s, final String s2, final MissionUsage missionInfo, final AiResultCallback callback) {
        this.type = 0;
        this.first = graphPrizeManager;
        this.peerId = connectedBusinessId;
        this.second = s;
        this.third = s2;
        this.fourth = missionInfo;
        this.fifth = callback;
    }

    /**
     * Type 6 layout: the string goes into second and the TLObject into third, which matches the
     * order in which run() passes them to handleSaveResponse.
     */
    public DelayedActionRunnable(final gifts.SponsoredOptionAction sponsoredOptionAction, final TLObject tlObject, final String s, final TL_stars.InputSavedStarGift inputSavedStarGift, final TLRPC.TL_error tl_error, final long connectedBusinessId) {
        this.type = 6;
        this.first = sponsoredOptionAction;
        this.third = tlObject;
        this.second = s;
        this.fourth = inputSavedStarGift;
        this.fifth = tl_error;
        this.peerId = connectedBusinessId;
    }

    /**
     * Generic layout with a TL_error in fourth, which is what cases 2 and 4 read there; the caller
     * supplies the type code.
     */
    public DelayedActionRunnable(final Object o, final Object o1, final Object o2, final TLRPC.TL_error tl_error, final Object o3, final long peerId, final int type) {
        this.type = type;
        this.first = o;
        this.second = o1;
        this.third = o2;
        this.fourth = tl_error;
        this.fifth = o3;
        this.peerId = peerId;
    }

    /**
     * Generic layout whose fourth slot is any object, as the cases that read a LongSparseArray, a
     * list or a controller there require.
     */
    public DelayedActionRunnable(final Object o, final Object o2, final long peerId, final Object o3, final Object o4, final Object o5, final int type) {
        this.type = type;
        this.first = o;
        this.second = o2;
        this.peerId = peerId;
        this.third = o3;
        this.fourth = o4;
        this.fifth = o5;
    }

    /**
     * Type 7 layout: second holds a one-element boolean array that run() sets before paying.
     */
    public DelayedActionRunnable(final stargifts.StarGiftSender starGiftSender, final boolean[] array, final TLRPC.TL_payments_paymentFormStarGift tl_payments_paymentFormStarGift, final TL_stars.StarGift starGift, final long peerId, final ResponseCallback responseCallback) {
        this.type = 7;
        this.first = starGiftSender;
        this.second = array;
        this.third = tl_payments_paymentFormStarGift;
        this.fourth = starGift;
        this.peerId = peerId;
        this.fifth = responseCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Any type code outside 0 to 7 lands here. It expects the type 7 layout, except that
            // third is any TLObject and fourth a TL_textWithEntities, and it sends a gift instead
            // of paying for one.
            default: {
                final stargifts.StarGiftSender sender = (stargifts.StarGiftSender) this.first;
                final boolean[] done = (boolean[]) this.second;
                final TLObject tlObject = (TLObject) this.third;
                final TLRPC.TL_textWithEntities entities = (TLRPC.TL_textWithEntities) this.fourth;
                final ResponseCallback callback = (ResponseCallback) this.fifth;
                // The flag is raised before the send, so anyone holding the same array can see
                // that this runnable fired, even if sendGift throws.
                done[0] = true;
                sender.sendGift(this.peerId, tlObject, entities, callback);
                return;
            }
            case 7: {
                final stargifts.StarGiftSender sender = (stargifts.StarGiftSender) this.first;
                final boolean[] done = (boolean[]) this.second;
                final TLRPC.TL_payments_paymentFormStarGift form = (TLRPC.TL_payments_paymentFormStarGift) this.third;
                final TL_stars.StarGift starGift = (TL_stars.StarGift) this.fourth;
                final ResponseCallback callback = (ResponseCallback) this.fifth;
                done[0] = true;
                sender.payForGift(form, starGift, this.peerId, null, true, callback);
                return;
            }
            case 6: {
                gifts.SponsoredOptionAction.handleSaveResponse((gifts.SponsoredOptionAction) this.first, (TLObject) this.third, (String) this.second, (TL_stars.InputSavedStarGift) this.fourth, (TLRPC.TL_error) this.fifth, this.peerId);
                return;
            }
            case 5: {
                final org.telegram.ui.Stories.PeerStoriesLoader storiesLoader = (org.telegram.ui.Stories.PeerStoriesLoader) this.first;
                final TLObject tlObject = (TLObject) this.second;
                final View view = (View) this.third;
                final org.telegram.ui.Stories.CommunityActionsBase communityActionsBase = (org.telegram.ui.Stories.CommunityActionsBase) this.fourth;
                final MessagesController messagesController = (MessagesController) this.fifth;
                final long peerId = this.peerId;
                // n records whether non-empty stories arrived. It stays 0 for a null response or
                // an empty story list, which triggers the fallback at the end.
                int n = 0;
                if (tlObject != null) {
                    final TL_stories.TL_stories_peerStories tl_stories_peerStories = (TL_stories.TL_stories_peerStories) tlObject;
                    MessagesController.getInstance(storiesLoader.currentAccount).putUsers(tl_stories_peerStories.users, false);
                    MessagesController.getInstance(storiesLoader.currentAccount).putChats(tl_stories_peerStories.chats, false);
                    final TL_stories.PeerStories stories = tl_stories_peerStories.stories;
                    if (!stories.stories.isEmpty()) {
                        n = 1;
                        MessagesController.getInstance(storiesLoader.currentAccount).getStoriesController().putStories(peerId, stories);
                        org.telegram.ui.Stories.StoriesPreloader.preload(stories, new com.tiktok.appevents.StoriesPreloadedStep(storiesLoader, view, peerId, communityActionsBase, 7));
                    }
                }
                // The user or chat is marked stories_unavailable and written to both
                // MessagesStorage and the controller only when no stories were stored. For example, -100
                // looks up chat 100, and a peerId of 0 touches neither.
                if (n == 0 && peerId > 0L) {
                    final TLRPC.User user = messagesController.getUser(peerId);
                    if (user != null) {
                        user.stories_unavailable = true;
                        MessagesStorage.getInstance(storiesLoader.currentAccount).putUsersAndChats(false, true, (List) Collections.singletonList(user), (List) null);
                        messagesController.putUser(user, false, false);
                    }
                }
                if (n == 0 && peerId < 0L) {
                    final TLRPC.Chat chat = messagesController.getChat(-peerId);
                    if (chat != null) {
                        chat.stories_unavailable = true;
                        MessagesStorage.getInstance(storiesLoader.currentAccount).putUsersAndChats(false, true, (List) null, (List) Collections.singletonList(chat));
                        messagesController.putChat(chat, false);
                    }
                }
                // The view is redrawn and the peer marked loaded with false only when nothing was
                // stored; on the non-empty path, view and peerId go to the preload callback
                // instead.
                if (n == 0) {
                    view.invalidate();
                    MessagesController.getInstance(storiesLoader.currentAccount).getStoriesController().markStoriesLoaded(peerId, false);
                }
                return;
            }
            case 4: {
                final BaseFragment baseFragment = (BaseFragment) this.first;
                final TLObject tlObject2 = (TLObject) this.second;
                final DialogSlot dialogSlot = (DialogSlot) this.third;
                final TLRPC.TL_error tl_error = (TLRPC.TL_error) this.fourth;
                final Runnable runnable = (Runnable) this.fifth;
                // A null context returns early, so neither a sheet nor a bulletin is shown and the
                // stored runnable never runs.
                if (baseFragment.getContext() == null) {
                    return;
                }
                if (tlObject2 instanceof TL_chatlists.TL_chatlists_exportedInvites) {
                    final TL_chatlists.TL_chatlists_exportedInvites tl_chatlists_exportedInvites = (TL_chatlists.TL_chatlists_exportedInvites) tlObject2;
                    baseFragment.getMessagesController().putChats(tl_chatlists_exportedInvites.chats, false);
                    baseFragment.getMessagesController().putUsers(tl_chatlists_exportedInvites.users, false);
                    new ChatlistInvitesSheet(baseFragment, dialogSlot, tl_chatlists_exportedInvites.invites).show();
                }
                else if (tl_error != null && "FILTER_ID_INVALID".equals(tl_error.text) && !dialogSlot.isEmpty()) {
                    new ChatlistInvitesSheet(baseFragment, dialogSlot, null).show();
                }
                else {
                    final SnackBarBuilder bulletinFactory = SnackBarBuilder.of(baseFragment);
                    com.google.android.gms.measurement.internal.UiHelpers.showNotice(null, R.string.UnknownError, bulletinFactory, null);
                }
                if (runnable != null) {
                    // With peerId as the start time, the runnable fires no sooner than 200 ms
                    // after it. After 50 ms elapsed the delay is 150 ms; after 300 ms Math.max
                    // clamps it to 0.
                    AndroidUtilities.runDelayedOnUIThread(Math.max(0L, 200L - (System.currentTimeMillis() - this.peerId)), runnable);
                }
                return;
            }
            case 3: {
                final ChatActivity chatFragment = (ChatActivity) this.first;
                final BlurViewState blurViewState = (BlurViewState) this.second;
                final TLRPC.TL_messageEntityFormattedDate tl_messageEntityFormattedDate = (TLRPC.TL_messageEntityFormattedDate) this.third;
                final ArrayList list = (ArrayList) this.fourth;
                final BlurShaderState blurShaderState = (BlurShaderState) this.fifth;
                // consumed is set before the alert is shown, however the alert is later dismissed.
                blurViewState.consumed = true;
                final Context context = chatFragment.getContext();
                final long date = tl_messageEntityFormattedDate.date;
                final long peerId2 = this.peerId;
                // Both callbacks share blurShaderState, and the action also receives the list and
                // peerId.
                final FormattedDateAction dateAction = new FormattedDateAction(chatFragment, list, peerId2, blurShaderState, 0);
                final FormattedDateListener dateListener = new FormattedDateListener(blurShaderState, 1);
                final Pattern pattern = DateAlerts.pattern;
                DateAlerts.showFormattedDateAlert(context, peerId2, date, 0, true, dateAction, dateListener, new DateAlertParams(null), null);
                return;
            }
            case 2: {
                // Passes the stored arguments on unchanged, with peerId as the final long.
                org.telegram.tgnet.ConnectionsManager.dispatchResponse((ConnectionsManager) this.first, (RequestDelegate) this.second, (TLObject) this.third, (TLRPC.TL_error) this.fourth, (RequestDelegateTimestamp) this.fifth, this.peerId);
                return;
            }
            case 1: {
                final TopicsController topicsController = (TopicsController) this.first;
                final TLObject tlObject3 = (TLObject) this.second;
                final TLRPC.TL_messages_forumTopics tl_messages_forumTopics = (TLRPC.TL_messages_forumTopics) this.third;
                final LongSparseArray longSparseArray = (LongSparseArray) this.fourth;
                final Runnable runnable2 = (Runnable) this.fifth;
                // The second slot is the raw response and the third is the same response typed as
                // TL_messages_forumTopics. Users and chats are read from the former, topics and
                // messages from the latter.
                topicsController.getMessagesController().putUsers(((TLRPC.TL_messages_forumTopics) tlObject3).users, false);
                topicsController.getMessagesController().putChats(((TLRPC.TL_messages_forumTopics) tlObject3).chats, false);
                // Topics must be merged into topicsByDialog first, because saveTopics reads the
                // merged list for peerId back out of that map.
                topicsController.processTopics(this.peerId, tl_messages_forumTopics.topics, longSparseArray, false, 2, -1);
                topicsController.getMessagesStorage().saveTopics((List) topicsController.topicsByDialog.get(this.peerId), topicsController.getConnectionsManager().getCurrentTime(), -this.peerId, true);
                topicsController.getMessagesStorage().putMessages(tl_messages_forumTopics.messages, false, true, false, 0, false, 0, 0L);
                if (runnable2 != null) {
                    // The completion runs on this thread only after the topic and message calls
                    // above have returned.
                    runnable2.run();
                }
                return;
            }
            case 0: {
                final GraphPrizeManager graphPrizeManager = (GraphPrizeManager) this.first;
                final String s = (String) this.second;
                final String s2 = (String) this.third;
                final MissionUsage missionInfo = (MissionUsage) this.fourth;
                final AiResultCallback callback = (AiResultCallback) this.fifth;
                final long peerId = this.peerId;
                // A non-null status from validateMission ends the request at once; only a null status
                // moves on to the duplicate checks and the bot lookup.
                final UpdateResult status = graphPrizeManager.validateMission(peerId, s, s2, missionInfo);
                if (status != null) {
                    callback.onResult(status);
                } else {
                    final String key = GraphPrizeManager.reportedMissionKey(peerId, s, s2);
                    // A stored true under reportedMissionKey(peerId, s, s2) answers ALREADY_REPORTED
                    // without any lookup. Otherwise a false from pendingKeys.add answers
                    // IN_PROGRESS.
                    if (graphPrizeManager.usagePrefs().getBoolean(key, false)) {
                        callback.onResult(UpdateResult.ALREADY_REPORTED);
                    } else if (!graphPrizeManager.pendingKeys.add(key)) {
                        // the same report is already being sent
                        callback.onResult(UpdateResult.IN_PROGRESS);
                    } else {
                        // Only this branch leaves the key in pendingKeys. The key goes to
                        // MissionReportCallback, and the bot username is resolved before
                        // MissionBotCallback continues with the mission data.
                        final MissionReportCallback reportCallback = new MissionReportCallback(graphPrizeManager, key, peerId, callback);
                        graphPrizeManager.getMessagesController().resolveUsername("GraphPrizeBot", new MissionBotCallback(graphPrizeManager, reportCallback, peerId, s, s2, missionInfo), null);
                    }
                }
                return;
            }
        }
    }
}
