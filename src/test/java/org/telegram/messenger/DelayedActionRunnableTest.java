/*
 * Runs DelayedActionRunnable directly with several argument sets, each pairing a target object
 * with a trailing int, and checks what reaches that target. The cases cover forum topics and users
 * registered in TopicsController, a star gift payment form answered through its callback, and a
 * stories response recorded in StoriesController.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.collection.LongSparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Stories.PeerStoriesLoader;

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

        // With the trailing 1, topic 5 is expected under dialog -100, user 900 in
        // MessagesController and the passed Runnable run.
        new DelayedActionRunnable(topics, response, -100L, response, new LongSparseArray<>(), (Runnable) () -> loaded[0] = true, 1).run();

        assertNotNull(topics.findTopic(-100L, 5));
        assertNotNull(topics.getMessagesController().getUser(900L));
        assertTrue(loaded[0]);

        boolean[] done = {false};
        boolean[] answered = {false};
        // The done flag must be set, and the callback must receive a non-null error for this empty
        // payment form.
        new DelayedActionRunnable(new StarGiftSender(), done, new TLRPC.TL_payments_paymentFormStarGift(), new TL_stars.StarGift(), 5L, (r, error) -> answered[0] = error != null).run();
        assertTrue(done[0]);
        assertTrue(answered[0]);
    }

    @Test
    public void loadedStoriesLeaveThePeerMarkedAsHavingStories() {
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.User user = new TLRPC.User();
        user.id = 901;
        controller.putUser(user, false);
        TL_stories.TL_stories_peerStories response = new TL_stories.TL_stories_peerStories();
        response.stories = new TL_stories.PeerStories();
        TL_stories.StoryItem story = new TL_stories.StoryItem();
        story.id = 3;
        story.dialogId = 901;
        response.stories.stories.add(story);

        // User 901 is stored first, so the story response has a peer whose stories_unavailable
        // flag can be checked afterwards.
        new DelayedActionRunnable(new PeerStoriesLoader(0), response, 901L, new View(ApplicationContextHolder.applicationContext), null, controller, 5).run();

        assertFalse(controller.getUser(901L).stories_unavailable);
        assertTrue(controller.getStoriesController().storiesLoaded.get(901L));
    }
}
