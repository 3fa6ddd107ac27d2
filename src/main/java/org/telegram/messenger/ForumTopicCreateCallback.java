/*
 * Handles the server reply to a create-forum-topic request. It looks for the id of the message
 * that opened the topic, first by matching the request's random id in an updateMessageID and
 * otherwise from the first topic-create service message in this dialog. It then applies the
 * updates, builds a local TL_forumTopic with that id, stores it and posts topicCreated.
 * finishTopicCreation is called once on each path, with -1 when there is no reply or no id is
 * found.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

public final class ForumTopicCreateCallback implements ResponseCallback {
    public final long dialogId;
    public final long randomId;
    public final String topicTitle;
    public final TopicManager topicManager;

    public ForumTopicCreateCallback(TopicManager topicManager, long dialogId, long randomId, String topicTitle) {
        this.topicManager = topicManager;
        this.dialogId = dialogId;
        this.randomId = randomId;
        this.topicTitle = topicTitle;
    }

    @Override
    public final void onResponse(Object obj, Object obj2) {
        TLRPC.Updates updates = (TLRPC.Updates) obj;
        TLRPC.TL_error error = (TLRPC.TL_error) obj2;
        TopicManager topicManager = this.topicManager;
        long dialogId = this.dialogId;
        // A null response is treated as failure; the error object is not inspected.
        if (updates == null) {
            topicManager.finishTopicCreation(-1, dialogId);
            return;
        }
        ArrayList<TLRPC.Update> updateList = updates.updates;
        int messageIdFromUpdates = 0;
        int createdMessageId = 0;
        for (int index = 0, size = updateList.size(); index < size; ++index) {
            TLRPC.Update update = updateList.get(index);
            if (update instanceof TL_update.TL_updateMessageID) {
                TL_update.TL_updateMessageID updateMessageId = (TL_update.TL_updateMessageID) update;
                // Only the update for this request's random id counts; a later match overwrites an
                // earlier one.
                if (updateMessageId.random_id == this.randomId) {
                    messageIdFromUpdates = updateMessageId.id;
                }
            } else if (update instanceof TL_update.TL_updateNewMessage) {
                TLRPC.Message message = ((TL_update.TL_updateNewMessage) update).message;
                // Fallback candidate: the first topic-create action addressed to this dialog.
                if (createdMessageId == 0 && message != null && (message.action instanceof TLRPC.TL_messageActionTopicCreate) && MessageObject.getDialogId(message) == dialogId) {
                    createdMessageId = message.id;
                }
            }
        }
        if (messageIdFromUpdates == 0) {
            messageIdFromUpdates = createdMessageId;
        }
        // Updates are processed even when no id was found, so whatever the server sent still
        // reaches the client state.
        topicManager.getMessagesController().processUpdates(updates, false);
        if (messageIdFromUpdates == 0) {
            topicManager.finishTopicCreation(-1, dialogId);
            return;
        }
        TLRPC.TL_forumTopic topic = new TLRPC.TL_forumTopic();
        TLRPC.Message topicMessage = new TLRPC.TL_messageService();
        TLRPC.TL_messageActionTopicCreate topicCreateAction = new TLRPC.TL_messageActionTopicCreate();
        String title = this.topicTitle;
        topicCreateAction.title = title;
        topicMessage.action = topicCreateAction;
        topicMessage.peer_id = topicManager.getMessagesController().getInputPeer(dialogId);
        topicMessage.dialog_id = dialogId;
        // Topic id, top message id and start message id are all set to the creating message's id.
        topicMessage.id = messageIdFromUpdates;
        // Dated with the device clock in Unix seconds.
        topicMessage.date = (int) (System.currentTimeMillis() / 1000L);
        topic.id = messageIdFromUpdates;
        topic.my = true;
        topic.flags |= 2;
        topic.topicStartMessage = topicMessage;
        topic.title = title;
        topic.top_message = messageIdFromUpdates;
        topic.topMessage = topicMessage;
        topic.from_id = topicManager.getMessagesController().getInputPeer(topicManager.getUserConfig().clientUserId);
        topic.notify_settings = new TLRPC.TL_peerNotifySettings();
        topic.icon_color = 0;
        topic.title_missing = false;
        // The topic is stored before finishTopicCreation, so it is already in topicsStore when the
        // id is reported.
        topicManager.getMessagesController().topicsStore.putTopic(dialogId, topic, true);
        topicManager.finishTopicCreation(messageIdFromUpdates, dialogId);
        topicManager.getNotificationCenter().postEvent(NotificationCenter.topicCreated, new TopicCreatedEvent(dialogId, messageIdFromUpdates));
    }
}
