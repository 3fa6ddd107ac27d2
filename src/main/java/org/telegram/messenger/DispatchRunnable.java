/*
 * Runs one of many small follow-up steps, chosen by type, on whatever thread the runnable is
 * posted to. It uses two untyped slots that each case casts to its own types. The cases cover
 * recording buffers and playback progress, file loading, media data results, and applying server
 * responses and updates through MessagesController and NotificationCenter. The constructor checks
 * nothing, so the caller must pair each type with slot objects of the expected types, or run
 * throws ClassCastException. Any value outside 0 to 28 takes the default branch.
 */
package org.telegram.messenger;

import android.os.SystemClock;

import androidx.core.util.Consumer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run. Nothing checks it against the slot types.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object o, Object o6, int type) {
        this.type = type;
        this.first = o;
        this.second = o6;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                RecordingCallbacks.RecordBufferHolder holder = (RecordingCallbacks.RecordBufferHolder) this.first;
                ByteBuffer buffer = (ByteBuffer) this.second;
                ((MediaController) holder.controller).recordBuffers.add(buffer);
                return;
            }
            case 1: {
                MediaProgressTracker tracker = (MediaProgressTracker) this.first;
                MessageObject messageObject = (MessageObject) this.second;
                MediaController controller = (MediaController) tracker.controller;
                // Progress is reported only while a player exists and playback is not paused. When
                // both players are set, the video player takes precedence.
                if ((controller.audioPlayer != null || controller.videoPlayer != null) && !controller.isPaused) {
                    try {
                        long duration;
                        long position;
                        float bufferedProgress;
                        float progress;
                        if (controller.videoPlayer != null) {
                            duration = controller.videoPlayer.getDuration();
                            position = controller.videoPlayer.getCurrentPosition();
                            // For video, a negative position or a non-positive duration skips the
                            // tick. Progress of 1 or more also skips it: for example, position
                            // 30000 of duration 30000 gives 1.0 and nothing is posted. Buffered
                            // progress is buffered / duration, for example 15000 / 60000 = 0.25.
                            if (position < 0L || duration <= 0L) {
                                return;
                            }
                            float buffered = controller.videoPlayer.getBufferedPosition();
                            float durationValue = duration;
                            bufferedProgress = buffered / durationValue;
                            progress = position / durationValue;
                            if (progress >= 1.0F) {
                                return;
                            }
                        } else {
                            duration = controller.audioPlayer.getDuration();
                            position = controller.audioPlayer.getCurrentPosition();
                            // For audio, progress is position / duration when duration is not
                            // negative, for example 45000 / 90000 = 0.5. A negative position or a
                            // pending seek drops the tick only after these values are computed.
                            progress = duration >= 0L ? (float) position / duration : 0.0F;
                            bufferedProgress = (float) controller.audioPlayer.getBufferedPosition() / duration;
                            // the first value marks an unknown duration
                            if (duration == -9223372036854775807L || position < 0L
                                    || controller.seekToProgressPending != 0.0F) {
                                return;
                            }
                        }
                        // The duration and position are divided by 1000 for the whole-number
                        // fields, for example 125400 becomes 125.
                        controller.lastProgress = position;
                        messageObject.audioPlayerDuration = (int) (duration / 1000L);
                        messageObject.audioProgress = progress;
                        messageObject.audioProgressSec = (int) (controller.lastProgress / 1000L);
                        messageObject.bufferedProgress = bufferedProgress;
                        // Saving is throttled to at most once per second of elapsedRealtime. It
                        // also requires a key for the current audio and happens on the global
                        // queue, away from this thread.
                        if (progress >= 0.0F && controller.shouldSavePositionForCurrentAudio != null
                                && SystemClock.elapsedRealtime() - controller.lastSaveTime >= 1000L) {
                            String key = controller.shouldSavePositionForCurrentAudio;
                            controller.lastSaveTime = SystemClock.elapsedRealtime();
                            Utilities.globalQueue.postRunnable(new SavePositionRunnable(0, key, progress));
                        }
                        NotificationCenter.getInstance(messageObject.currentAccount).postNotificationName(179, messageObject.getId(), progress);
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                }
                return;
            }
            case 2: {
                FileLoadHolder holder = (FileLoadHolder) this.first;
                MessageObject messageObject = (MessageObject) this.second;
                // Type 2 prefers the document in qualityToSave over the message's own document.
                // The message is registered in loadingMessages under the attach file name before
                // loadFile is called. The last load argument is 2 when the photo or video must be
                // encrypted, otherwise 0.
                TLRPC.Document document = messageObject.getDocument();
                TLRPC.Document qualityToSave = messageObject.qualityToSave;
                if (qualityToSave != null) {
                    document = qualityToSave;
                }
                if (document != null) {
                    String attachFileName = FileLoader.getAttachFileName(document);
                    holder.loadingMessages.put(attachFileName, messageObject);
                    FileLoader.getInstance(holder.owner.currentAccount).loadFile(document, messageObject, 3, messageObject.shouldEncryptPhotoOrVideo() ? 2 : 0);
                }
                return;
            }
            // Types 3 to 6 pass both slots unchanged to static MediaDataController handlers.
            case 3:
                MediaDataController.onSearchResult((boolean[]) this.first, (SearchResult) this.second);
                return;
            case 4:
                MediaDataController.onCounterDone((AtomicInteger) this.first, (Runnable) this.second);
                return;
            case 5:
                MediaDataController.processTopPeers((MediaDataController) this.first, (TLRPC.TL_contacts_topPeers) this.second);
                return;
            case 6:
                MediaDataController.processStickerSet((MediaDataController) this.first, (TLRPC.StickerSet) this.second);
                return;
            case 7: {
                EmojiThemeLoaders.EmojiThemesHolder holder = (EmojiThemeLoaders.EmojiThemesHolder) this.first;
                ArrayList themes = (ArrayList) this.second;
                MediaDataController dataController = (MediaDataController) holder.controller;
                // Types 7 and 8 replace the default emoji theme list wholesale, clearing it first
                // so it holds exactly the new themes. Type 8 also posts a global notification.
                dataController.defaultEmojiThemes.clear();
                dataController.defaultEmojiThemes.addAll(themes);
                return;
            }
            case 8: {
                android.support.v4.os.EmojiThemesReload holder = (android.support.v4.os.EmojiThemesReload) this.first;
                ArrayList themes = (ArrayList) this.second;
                MediaDataController dataController = holder.controller;
                dataController.defaultEmojiThemes.clear();
                dataController.defaultEmojiThemes.addAll(themes);
                NotificationCenter.getGlobalInstance().postNotificationName(344);
                return;
            }
            case 9: {
                MessageObject messageObject = (MessageObject) this.first;
                // Type 9 sets the sticker on the message before notifying, so observers of the
                // notification find the field already set.
                messageObject.emojiAnimatedSticker = (TLRPC.Document) this.second;
                NotificationCenter.getInstance(messageObject.currentAccount).postNotificationName(147, messageObject);
                return;
            }
            case 10: {
                MessagesController messagesController = (MessagesController) this.first;
                TL_update.TL_updateChannel update = (TL_update.TL_updateChannel) this.second;
                // Type 10 starts loading the difference for the channel named by the update's
                // channel_id.
                messagesController.loadChannelDifference(update.channel_id, 1, 0L, null);
                return;
            }
            case 11: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.messages_SponsoredMessages messages = (TLRPC.messages_SponsoredMessages) this.second;
                // Types 11, 16, 20 and 21 only cache the users and chats carried by a response.
                // Types 15 and 23 do the same as part of their work.
                messagesController.putUsers(messages.users, false);
                messagesController.putChats(messages.chats, false);
                return;
            }
            case 12: {
                BaseController baseController = (MessagesController) this.first;
                TL_update.TL_updateMessageID update = (TL_update.TL_updateMessageID) this.second;
                // Type 12 moves the stored message matched by random_id to the server id. A null
                // result means nothing is applied. Otherwise the follow-up runs on the UI thread
                // as branch 16 of MessageUpdateRunnable.
                long[] result = baseController.getMessagesStorage().updateMessageStateAndId(update.random_id, 0L, null, update.id, 0, -1, 0);
                if (result != null) {
                    AndroidUtilities.runOnUIThread(new MessageUpdateRunnable(baseController, result, update, 16));
                }
                return;
            }
            case 13: {
                boolean[] flags = (boolean[]) this.first;
                Runnable[] runnables = (Runnable[]) this.second;
                // Type 13 sets the flag before running the stored runnable, so that runnable
                // already sees flags[0] as true.
                flags[0] = true;
                Runnable runnable = runnables[0];
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            case 14: {
                AiResultCallback callback = (AiResultCallback) this.first;
                TLRPC.TL_error error = (TLRPC.TL_error) this.second;
                // Types 14, 18 and 24 skip a null callback or consumer. Types 25 and 26 require a
                // non-null one.
                if (callback != null) {
                    callback.onResult(error);
                }
                return;
            }
            case 15: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.updates_Difference difference = (TLRPC.updates_Difference) this.second;
                // Type 15 drops all queued pending and channel updates before caching the
                // difference's users and chats.
                messagesController.pendingUpdates.clear();
                messagesController.pendingChannelUpdates.clear();
                messagesController.putUsers(difference.users, false);
                messagesController.putChats(difference.chats, false);
                return;
            }
            case 16: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.updates_ChannelDifference difference = (TLRPC.updates_ChannelDifference) this.second;
                messagesController.putUsers(difference.users, false);
                messagesController.putChats(difference.chats, false);
                return;
            }
            case 17: {
                BaseController baseController = (MessagesController) this.first;
                TLRPC.TL_help_termsOfServiceUpdate update = (TLRPC.TL_help_termsOfServiceUpdate) this.second;
                baseController.getNotificationCenter().postNotificationName(106, 4, update.terms_of_service);
                return;
            }
            case 18: {
                AiResultCallback aiResultCallback = (AiResultCallback) this.first;
                Runnable runnable = (Runnable) this.second;
                if (aiResultCallback != null) {
                    // Type 18 reports a null result and then runs the optional runnable.
                    aiResultCallback.onResult(null);
                }
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            case 19: {
                BaseController baseController = (MessagesController) this.first;
                Runnable runnable2 = (Runnable) this.second;
                if (runnable2 != null) {
                    // Type 19 runs the optional runnable first and then posts two notifications in
                    // this fixed order.
                    runnable2.run();
                }
                baseController.getNotificationCenter().postNotificationName(33, 2);
                baseController.getNotificationCenter().postNotificationName(70);
                return;
            }
            case 20: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.TL_channels_sendAsPeers peers = (TLRPC.TL_channels_sendAsPeers) this.second;
                messagesController.putUsers(peers.users, false);
                messagesController.putChats(peers.chats, false);
                return;
            }
            case 21: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.TL_channels_channelParticipant participant = (TLRPC.TL_channels_channelParticipant) this.second;
                messagesController.putUsers(participant.users, false);
                messagesController.putChats(participant.chats, false);
                return;
            }
            case 22: {
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.TL_help_appConfig appConfig = (TLRPC.TL_help_appConfig) this.second;
                // Type 22 applies the config only when the response is present and its config is a
                // JSON object. Either way, the reload holder is cancelled and posted again with a
                // delay, so repeated responses leave one pending reload.
                ConfigHolder configHolder = messagesController.configReloadRunnable;
                if (appConfig != null) {
                    TLRPC.JSONValue config = appConfig.config;
                    if (config instanceof TLRPC.TL_jsonObject) {
                        messagesController.applyAppConfig((TLRPC.TL_jsonObject) config);
                    }
                }
                AndroidUtilities.cancelRunOnUIThread(configHolder);
                AndroidUtilities.runOnUIThreadDelayed(240010L, configHolder);
                return;
            }
            case 23: {
                MessagesController messagesController2 = (MessagesController) this.first;
                TLRPC.Updates updates = (TLRPC.Updates) this.second;
                messagesController2.putUsers(updates.users, false);
                messagesController2.putChats(updates.chats, false);
                ArrayList<TLRPC.Chat> chats = updates.chats;
                // Type 23 notifies with the id of the first chat when the updates carry any chats.
                // Otherwise it posts a different notification with no arguments.
                if (chats != null && !chats.isEmpty()) {
                    messagesController2.getNotificationCenter().postNotificationName(59, updates.chats.get(0).id);
                } else {
                    messagesController2.getNotificationCenter().postNotificationName(60);
                }
                return;
            }
            case 24: {
                Consumer consumer = (Consumer) this.first;
                TLRPC.User user = (TLRPC.User) this.second;
                if (consumer != null) {
                    consumer.accept(user);
                }
                return;
            }
            case 25: {
                ResponseCallback responseCallback = (ResponseCallback) this.first;
                responseCallback.onResponse(0, (TLRPC.TL_error) this.second);
                return;
            }
            case 26: {
                MessagesController messagesController3 = (MessagesController) this.first;
                ((AiResultCallback) this.second).onResult(messagesController3.checkResult);
                messagesController3.checkInProgress = false;
                return;
            }
            case 27: {
                BaseController baseController2 = (MessagesController) this.first;
                TL_update.TL_updateServiceNotification notification = (TL_update.TL_updateServiceNotification) this.second;
                // Types 17 and 27 post the same notification id with a different second argument,
                // 4 or 2, followed by the update's content.
                baseController2.getNotificationCenter().postNotificationName(106, 2, notification.message, notification.type);
                return;
            }
            case 28: {
                BaseController baseController3 = (MessagesController) this.first;
                TL_update.TL_updateGroupCallMessage update = (TL_update.TL_updateGroupCallMessage) this.second;
                // Type 28 and the default post the same notification, keyed by the call id with
                // FALSE, for a new group call message and for deleted ones.
                baseController3.getNotificationCenter().postNotificationName(208, update.call.id, update, Boolean.FALSE);
                return;
            }
            default: {
                BaseController baseController4 = (MessagesController) this.first;
                TL_update.TL_updateDeleteGroupCallMessages update = (TL_update.TL_updateDeleteGroupCallMessages) this.second;
                baseController4.getNotificationCenter().postNotificationName(208, update.call.id, update, Boolean.FALSE);
                return;
            }
        }
    }
}
