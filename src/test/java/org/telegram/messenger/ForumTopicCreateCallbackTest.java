/*
 * Checks the reply handler for creating a forum topic. It takes the new topic's message id from an
 * id update whose random id matches the request, or otherwise from a topic-creation service
 * message. It then stores the topic, saves the reply's users, records the id for the dialog in
 * finishedCreations and posts a topicCreated event. A reply with no match, or an error with no
 * updates, records -1 for its dialog instead.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForumTopicCreateCallbackTest {

    @Test
    public void createdTopicIsStoredAndAnnounced() {
        TopicManager manager = TopicManager.forAccount(0);
        ArrayList<Object[]> events = new ArrayList<>();
        manager.getNotificationCenter().addObserver((id, account, args) -> events.add(args), NotificationCenter.topicCreated);
        // Client user id 3 becomes the topic's from_id.
        UserConfig.getInstance(0).clientUserId = 3;

        TLRPC.Updates updates = new TLRPC.Updates();
        TL_update.TL_updateMessageID idUpdate = new TL_update.TL_updateMessageID();
        // Random id 555 matches the callback's third argument, so message id 77 is taken as the
        // topic id.
        idUpdate.random_id = 555;
        idUpdate.id = 77;
        updates.updates.add(idUpdate);
        TLRPC.User user = new TLRPC.User();
        user.id = 8;
        updates.users.add(user);
        // Dialog -100 is the channel's negated id; the stored topic message's peer is channel 100.
        new ForumTopicCreateCallback(manager, -100, 555, "Ideas").onResponse(updates, null);

        TLRPC.TL_forumTopic topic = manager.getMessagesController().topicsStore.getTopic(-100, 77);
        assertEquals("Ideas", topic.title);
        assertEquals(77, topic.top_message);
        assertTrue(topic.my);
        // Bit 2 of the stored topic's flags is set.
        assertEquals(2, topic.flags & 2);
        assertEquals(3, topic.from_id.user_id);
        assertEquals(100, topic.topMessage.peer_id.channel_id);
        // finishedCreations maps dialog -100 to the new topic id 77.
        assertEquals(77, (int) manager.finishedCreations.get(-100));
        // The user carried in the reply is now known to the messages controller.
        assertEquals(user, manager.getMessagesController().getUser(8L));
        TopicCreatedEvent event = (TopicCreatedEvent) events.get(0)[0];
        assertEquals(-100, event.dialogId);
        assertEquals(77, event.topicId);

        // the service message names the topic when no id update matches
        TLRPC.Updates byMessage = new TLRPC.Updates();
        TL_update.TL_updateNewMessage newMessage = new TL_update.TL_updateNewMessage();
        newMessage.message = new TLRPC.TL_messageService();
        newMessage.message.id = 78;
        newMessage.message.peer_id = new TLRPC.Peer();
        newMessage.message.peer_id.channel_id = 100;
        newMessage.message.action = new TLRPC.TL_messageActionTopicCreate();
        byMessage.updates.add(newMessage);
        // Random id 556 matches no id update, so id 78 comes from the service message whose action
        // is a topic creation.
        new ForumTopicCreateCallback(manager, -100, 556, "More").onResponse(byMessage, null);
        assertEquals("More", manager.getMessagesController().topicsStore.getTopic(-100, 78).title);

        // An empty reply records -1 for dialog -101, and an error with null updates does the same
        // for -102.
        new ForumTopicCreateCallback(manager, -101, 557, "None").onResponse(new TLRPC.Updates(), null);
        assertEquals(-1, (int) manager.finishedCreations.get(-101));
        new ForumTopicCreateCallback(manager, -102, 558, "Null").onResponse(null, new TLRPC.TL_error());
        assertEquals(-1, (int) manager.finishedCreations.get(-102));
        assertNull(manager.getMessagesController().topicsStore.getTopic(-101, 0));
        // Two topicCreated events in all across the four replies.
        assertEquals(2, events.size());
    }
}
