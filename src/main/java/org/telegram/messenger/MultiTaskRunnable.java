/*
 * Packs five deferred tasks into one Runnable, chosen by the kind each constructor sets. Each task
 * reads up to five untyped slots plus an int. Kind 0 gets a signature for the AI bot, reusing a
 * cached one from the ai_tools preferences until it expires, or else sending a single inline-bot
 * query. Kind 1 reads the AI service's HTTP reply and stores the text in a message's five-slot
 * aiResults list. Kind 2 merges a loaded page of group-call participants into the manager. Kind 23
 * hands an artwork url to the image loader, and any other kind hands off to
 * MediaDataController.finishLoading. run() casts the slots back by kind, so each constructor must
 * fill them in the layout its case reads.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.voip.VoIPService;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ParentFragment;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Picks the branch in run() and is fixed by the constructor used: 0 is the sign request, 1 the
     * AI reply, 2 the participants page, 3 the media finish, 23 the artwork url.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Holds a per-kind integer: it goes to SignResultHandler for kind 0, is the aiResults slot for
     * kind 1, is the guid removed from loadingGuids for kind 2, and is passed through for kind 3.
     */
    public final int index;

    /**
     * Builds the kind-1 task; the message goes into third and the callback into fourth, the same
     * layout kind 0 uses.
     */
    public MultiTaskRunnable(AiBotHelper helper, AiHttpClient.Response ttSession, AiResultCallback callback, ParentFragment fragment, MessageObject messageObject, int index) {
        this.kind = 1;
        this.first = helper;
        this.second = ttSession;
        this.fourth = callback;
        this.fifth = fragment;
        this.third = messageObject;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                final AiBotHelper author = (AiBotHelper) this.first;
                final TLRPC.User aiBotUser = (TLRPC.User) this.second;

                SignResultHandler callback = new SignResultHandler(author, this.index, (MessageObject) this.third, (AiResultCallback) this.fourth, (ParentFragment) this.fifth);
                Typeface typeface = AndroidUtilities.defaultTypeface;
                SharedPreferences aiPrefs = AndroidUtilities.getPreferences(ApplicationContextHolder.applicationContext, "ai_tools");
                String sign = aiPrefs.getString("sign", "");
                long signExpire = aiPrefs.getLong("sign_expire", 0);
                // A cached sign that is not empty and has not passed sign_expire (in milliseconds)
                // is reported at once with status 0, with no network call.
                if (!TextUtils.isEmpty(sign) && System.currentTimeMillis() < signExpire) {
                    callback.onResult(0, sign);
                } else {
                    // A non-zero signRequestId means a request is already in flight, so this
                    // caller gets status 2 and no second query is sent.
                    if (author.signRequestId != 0) {
                        callback.onResult(2, null);
                        return;
                    }
                    final TLRPC.User self = author.getUserConfig().getCurrentUser();
                    TLRPC.TL_messages_getInlineBotResults botResults = new TLRPC.TL_messages_getInlineBotResults();
                    // The query string is a fixed prefix with the current user's id appended, sent
                    // as an inline-bot query to aiBotUser from the user's own peer.
                    botResults.query = "get_bot_sign_911852456" + self.id;
                    botResults.bot = MessagesController.getInstance(author.currentAccount).getInputUser(aiBotUser);
                    botResults.offset = "";
                    botResults.peer = MessagesController.getInputPeer(self);
                    // Storing the returned request id marks a request as pending;
                    // MultiResponseDelegate gets the reply together with the callback.
                    author.signRequestId = ConnectionsManager.getInstance(author.currentAccount).sendRequest(botResults, new MultiResponseDelegate(author, callback, 0));
                }
            }
            case 1 -> {
                AiBotHelper helper = (AiBotHelper) this.first;
                AiHttpClient.Response ttSession = (AiHttpClient.Response) this.second;
                final AiResultCallback callback = (AiResultCallback) this.fourth;
                ParentFragment fragment = (ParentFragment) this.fifth;
                MessageObject message = (MessageObject) this.third;
                final int index = this.index;
                // A missing response or any status other than 200 reports failure code 2.
                if (ttSession == null || ttSession.code != 200) {
                    callback.onResult(2);
                } else {
                    // The trimmed body is compared, ignoring case, with the graph_res:: control
                    // strings; anything else is taken as the result text.
                    String result = ((String) ttSession.body).trim();
                    if ("graph_res::no_credit".equalsIgnoreCase(result)) {
                        callback.onResult(1);
                    } else if ("graph_res::sign_err".equalsIgnoreCase(result)) {
                        Typeface t2 = AndroidUtilities.defaultTypeface;
                        // On a sign error the cached sign and its expiry are removed with a
                        // synchronous commit, so the next kind-0 task asks for a new sign.
                        AndroidUtilities.getPreferences(ApplicationContextHolder.applicationContext, "ai_tools").edit().remove("sign").remove("sign_expire").commit();
                        callback.onResult(2);
                    } else if ("graph_res::blocked".equalsIgnoreCase(result)) {
                        AiBotHelper.showAiError(LocaleController.getString(R.string.AIServiceBlocked, null), fragment);
                        callback.onResult(2);
                    } else if ("graph_res::kicked".equalsIgnoreCase(result)) {
                        AiBotHelper.showAiError(LocaleController.getString(R.string.AIServiceStopped, null), fragment);
                        callback.onResult(2);
                    } else if ("graph_res::unavailable".equalsIgnoreCase(result)) {
                        AiBotHelper.showAiError(null, fragment);
                        callback.onResult(2);
                    } else if ("graph_res::no_start".equalsIgnoreCase(result)) {
                        // The summarize command and the AIServiceStart helper call run only when
                        // the fragment still has an activity; failure 2 is reported either way.
                        if (fragment.getParentActivity() != null) {
                            AiBotHelper.sendSummarize(fragment);
                            Activity parentActivity = fragment.getParentActivity();
                            com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.AIServiceStart, parentActivity, 1);
                        }
                        callback.onResult(2);
                    } else {
                        CharSequence[] resultArr = new CharSequence[]{result};
                        // aiResults must hold exactly five entries so that index can reach any
                        // slot; null or any other size replaces the list with five empty
                        // TL_textWithEntities, dropping earlier results.
                        if (message.messageOwner.aiResults == null || message.messageOwner.aiResults.size() != 5) {
                            message.messageOwner.aiResults = new ArrayList<>(5);
                            message.messageOwner.aiResults.add(new TLRPC.TL_textWithEntities());
                            message.messageOwner.aiResults.add(new TLRPC.TL_textWithEntities());
                            message.messageOwner.aiResults.add(new TLRPC.TL_textWithEntities());
                            message.messageOwner.aiResults.add(new TLRPC.TL_textWithEntities());
                            message.messageOwner.aiResults.add(new TLRPC.TL_textWithEntities());
                        }
                        TLRPC.TL_textWithEntities aiResult = message.messageOwner.aiResults.get(index);
                        // Entities parsed from the text replace the slot's existing ones.
                        // The text is then wrapped in a SpannableString so addLinkEntities can add
                        // link entities, and the plain string is stored.
                        aiResult.entities.clear();
                        aiResult.entities.addAll(helper.getMediaDataController().getEntities(resultArr, true));
                        resultArr[0] = new SpannableString(resultArr[0]);
                        helper.getMediaDataController().addLinkEntities(resultArr, aiResult.entities);
                        aiResult.text = resultArr[0].toString();
                        // Only a message with a real id and dialog id is saved to storage; success
                        // is reported either way.
                        if (message.getId() != 0 && message.getDialogId() != 0) {
                            helper.getMessagesStorage().saveMessage(message.getDialogId(), message.messageOwner);
                        }
                        callback.onResult(0);
                    }
                }
            }
            case 2 -> {
                GroupCallManager manager = (GroupCallManager) this.first;
                TLObject participantsRaw = (TLObject) this.second;
                VoipTasks.ParticipantsLoadedTask raiseHint = (VoipTasks.ParticipantsLoadedTask) this.third;
                ArrayList<Integer> ssrcs = (ArrayList<Integer>) this.fourth;
                HashSet<Integer> mutedSpeaking = (HashSet<Integer>) this.fifth;
                HashSet<Long> joiningSet = manager.invitedUserIds;
                ArrayList<TLRPC.GroupCallParticipant> callParticipants = manager.sortedParticipants;
                // Removing the guid both checks that this load is still wanted and ends it; a
                // stale or repeated reply finds nothing and changes nothing, not even
                // mutedSpeaking.
                boolean removed = manager.loadingGuids.remove(this.index);
                if (removed) {
                    if (participantsRaw != null) {
                        TL_phone.groupParticipants res = (TL_phone.groupParticipants) participantsRaw;
                        MessagesController.getInstance(manager.accountInstance.currentAccount).putUsers(res.users, false);
                        MessagesController.getInstance(manager.accountInstance.currentAccount).putChats(res.chats, false);
                        int n = res.participants.size();
                        for (int i = 0; i < n; i++) {
                            TLRPC.GroupCallParticipant p = res.participants.get(i);
                            long pid = MessageObject.getPeerId(p.peer);
                            // A participant already known under this peer id is first taken out of
                            // the sorted list and its sources are unregistered, so each peer
                            // appears once.
                            TLRPC.GroupCallParticipant oldParticipant = (TLRPC.GroupCallParticipant) manager.participants.get(pid);
                            if (oldParticipant != null) {
                                callParticipants.remove(oldParticipant);
                                manager.processSources(oldParticipant, false);
                            }
                            manager.participants.put(pid, p);
                            callParticipants.add(p);
                            manager.processSources(p, true);
                            // A peer that has now loaded is no longer pending as invited and is
                            // removed from both invited collections.
                            if (joiningSet.contains(pid)) {
                                joiningSet.remove(pid);
                                manager.invitedUsers.remove(pid);
                            }
                        }
                        // The call's count is only ever raised to the number of known
                        // participants, never lowered; for example, a count of 3 with 5 known
                        // becomes 5.
                        if (manager.call.participants_count < manager.participants.size()) {
                            manager.call.participants_count = manager.participants.size();
                        }
                        manager.sortParticipants();
                        NotificationCenter.getInstance(manager.accountInstance.currentAccount).postNotificationName(NotificationCenter.groupCallUpdated, manager.chatId, manager.call.id, false);
                        // With a hint, VoIPService finishes its own handling for the requested
                        // sources and ssrcs; without one, the manager's general post-processing
                        // runs.
                        if (raiseHint != null) {
                            VoIPService.onParticipantsLoaded((VoIPService) raiseHint.service, raiseHint.call, (int[]) raiseHint.sources, ssrcs);
                        } else {
                            manager.onParticipantsProcessed();
                        }
                    }
                    // The requested ssrcs leave mutedSpeaking even when the response was null.
                    mutedSpeaking.removeAll(ssrcs);
                }
            }
            // Kind 23 hands the artwork url found to the task's loader, under the request's key.
            case 23 -> {
                ArtworkFetchTask task = (ArtworkFetchTask) this.first;
                task.loader.artworkLoaded(task.request.key, (String) this.second);
            }
            // Kind 3 forwards every slot and the index unchanged.
            default -> MediaDataController.finishLoading((MediaDataController) this.first, (boolean[]) this.second, (ArrayList) this.third, (Context) this.fourth, (BaseFragment) this.fifth, this.index);
        }
    }

    /**
     * Builds the kind-0 task with the slot layout the kind-0 case reads.
     */
    public MultiTaskRunnable(AiBotHelper author, final TLRPC.User aiBotUser, int index, final MessageObject message, final AiResultCallback callback, final ParentFragment fragment) {
        this.kind = 0;
        this.first = author;
        this.second = aiBotUser;
        this.index = index;
        this.third = message;
        this.fourth = callback;
        this.fifth = fragment;
    }

    /**
     * Builds the kind-2 task; i is the loading guid that run() removes from loadingGuids before
     * merging anything.
     */
    public MultiTaskRunnable(GroupCallManager oldManager, int index, TLObject participantsRaw, VoipTasks.ParticipantsLoadedTask info, ArrayList ssrcs, HashSet mutedSpeaking) {
        this.kind = 2;
        this.first = oldManager;
        this.index = index;
        this.second = participantsRaw;
        this.third = info;
        this.fourth = ssrcs;
        this.fifth = mutedSpeaking;
    }

    /**
     * Builds the kind-3 task, whose slots are handed to finishLoading in order.
     */
    public MultiTaskRunnable(MediaDataController controller, boolean finished[], ArrayList chats, Context context2, BaseFragment fragment, int index) {
        this.kind = 3;
        this.first = controller;
        this.second = finished;
        this.third = chats;
        this.fourth = context2;
        this.fifth = fragment;
        this.index = index;
    }

    /**
     * Builds the artwork task (kind 23) for the url an ArtworkFetchTask found.
     */
    public MultiTaskRunnable(ArtworkFetchTask task, String url, int kind) {
        this.kind = kind;
        this.first = task;
        this.second = url;
        this.third = null;
        this.fourth = null;
        this.fifth = null;
        this.index = 0;
    }
}
