package org.telegram.messenger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.collection.LongSparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

import stargifts.StarGiftSender;

@RunWith(RobolectricTestRunner.class)
public class DelayedActionRunnableTest {

    @Test
    public void forumTopicsAndGiftPaymentReachTheirHandlers() {
        TopicsController topics = TopicsController.getInstance(0);
        TLRPC.TL_messages_forumTopics response = new TLRPC.TL_messages_forumTopics();
        TLRPC.TL_forumTopic topic = new TLRPC.TL_forumTopic();
        topic.id = 5;
        response.topics.add(topic);
        TLRPC.User user = new TLRPC.User();
        user.id = 900;
        response.users.add(user);
        boolean[] loaded = {false};

        new DelayedActionRunnable(topics, response, -100L, response, new LongSparseArray<>(), (Runnable) () -> loaded[0] = true, 1).run();

        assertNotNull(topics.findTopic(-100L, 5));
        assertNotNull(topics.getMessagesController().getUser(900L));
        assertTrue(loaded[0]);

        boolean[] done = {false};
        boolean[] answered = {false};
        new DelayedActionRunnable(new StarGiftSender(), done, new TLRPC.TL_payments_paymentFormStarGift(), new TL_stars.StarGift(), 5L, (r, error) -> answered[0] = error != null).run();
        assertTrue(done[0]);
        assertTrue(answered[0]);
    }
}
