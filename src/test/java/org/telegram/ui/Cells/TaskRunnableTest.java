/*
 * Covers three TaskRunnable constructors, each wrapping a different owner: a TransactionsLoader
 * fed a star transactions reply, a StoriesManager fed a stories lookup, and a WidgetHost pushing
 * state to a remote widget session. Each test builds the input state by hand, runs the task
 * synchronously and checks the owner's fields. Only the widget case needs the main looper, because
 * nothing is delivered while the host is busy.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Stories.StoriesManager;
import org.telegram.utils.twidget.RemoteWidget;
import org.telegram.utils.twidget.WidgetConnection;
import org.telegram.utils.twidget.WidgetHost;
import org.telegram.utils.twidget.WidgetSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stars.TransactionsLoader;
import stars.TransactionsState;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    @Test
    public void starTransactionsPageIsStoredAndAnnounced() {
        TransactionsState state = new TransactionsState();
        // Slot 1 is marked as loading so the test can see the task clear it.
        state.loading[1] = true;
        List<Object> posted = new ArrayList<>();
        // The observer records the first argument of each starTransactionsLoaded post; it is
        // removed right after the run so later tests are unaffected.
        NotificationObserver observer = (id, account, args) -> posted.add(args[0]);
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.starTransactionsLoaded);
        TL_stars.StarsStatus page = new TL_stars.StarsStatus();
        TLObject t1 = new TLObject();
        TLObject t2 = new TLObject();
        page.history.add(t1);
        page.history.add(t2);
        // With flags 1 and a next offset, the offset is stored and endReached stays false.
        page.flags = 1;
        page.next_offset = "o2";

        // Loader for account 0, the state, slot 1, the reply, and 77, which comes back in the
        // notification as a long.
        new TaskRunnable(new TransactionsLoader(0), state, 1, page, 77, 4).run();
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.starTransactionsLoaded);

        // History items are stored in slot 1 in their original order.
        assertEquals(List.of(t1, t2), state.transactions[1]);
        assertTrue(state.hasTransactions[1]);
        assertFalse(state.endReached[1]);
        assertEquals("o2", state.offsets[1]);
        assertFalse(state.loading[1]);
        assertEquals(List.of(77L), posted);

        // Clearing the flags on the same reply marks the end and sets the stored offset to null.
        page.flags = 0;
        new TaskRunnable(new TransactionsLoader(0), state, 1, page, 77, 4).run();
        assertTrue(state.endReached[1]);
        assertNull(state.offsets[1]);
    }

    @Test
    public void otherRepliesOnlyStopTheLoading() {
        TransactionsState state = new TransactionsState();
        state.loading[1] = true;

        // A reply that is not a StarsStatus only ends loading; the transaction list stays empty.
        new TaskRunnable(new TransactionsLoader(0), state, 1, new TLObject(), 77, 4).run();

        assertFalse(state.loading[1]);
        assertTrue(state.transactions[1].isEmpty());
    }

    @Test
    public void storyFoundByIdIsTakenIn() {
        StoriesManager manager = new StoriesManager(0);
        // A key made of three colon-separated numbers; the run must remove it from the pending
        // set.
        manager.pendingStoryRequests.add("0:5:7");
        TL_stories.TL_stories_stories reply = new TL_stories.TL_stories_stories();
        reply.stories.add(story(8));
        // The reply holds stories 8 and 7; only id 7 is stored, under dialog 5, with its dialogId
        // set to 5.
        reply.stories.add(story(7));

        new TaskRunnable(manager, reply, 7, "0:5:7", 5, 2).run();

        assertFalse(manager.pendingStoryRequests.contains("0:5:7"));
        TL_stories.StoryItem taken = manager.stories.get(5L).get(0);
        assertEquals(7, taken.id);
        assertEquals(5, taken.dialogId);
    }

    @Test
    public void storyNotFoundReplacesItsEarlierCheck() {
        StoriesManager manager = new StoriesManager(0);
        manager.checkedUnsupportedStories.add("1:5:7");
        manager.checkedUnsupportedStories.add("x");

        // A null reply means not found: the key "0:5:7" is added, the older "1:5:7" entry for the
        // same dialog and story is removed, and the unrelated "x" stays.
        new TaskRunnable(manager, null, 7, "0:5:7", 5, 2).run();

        assertEquals(Set.of("0:5:7", "x"), manager.checkedUnsupportedStories);
        assertTrue(manager.stories.isEmpty());
    }

    @Test
    public void widgetGetsTheChangedValuesOnceTheHostIsFree() throws Exception {
        List<String> calls = new ArrayList<>();
        // Fake widget that logs each call with its session number; the subtitle body is not
        // logged.
        RemoteWidget remote = new RemoteWidget() {
            public void setProgress(int session, float progress) {
                calls.add("progress " + session + " " + progress);
            }

            public void setTitle(int session, byte[] title) {
                calls.add("title " + session + " " + new String(title, java.nio.charset.StandardCharsets.UTF_8));
            }

            public void setSubtitle(int session, byte[] subtitle) {
                calls.add("subtitle " + session);
            }

            public void setActive(int session, boolean active) {
                calls.add("active " + session + " " + active);
            }
        };
        WidgetConnection connection = new WidgetConnection();
        // Connection id 9 maps to session 3, so remote calls carry 3, not 9.
        connection.sessions.put(9L, new WidgetSession(3, remote));
        WidgetHost host = new WidgetHost(connection);
        host.progress = 5;
        host.maxProgress = 10;
        host.title = "Up";
        host.active = true;
        host.busy = true;

        // While busy, nothing reaches the widget; once busy is cleared, advancing the main looper
        // delivers the calls.
        new TaskRunnable(host, 9L, 0, null, null).run();
        assertTrue(calls.isEmpty());
        host.busy = false;
        // Polls for up to five seconds, advancing looper time by 20 ms each round.
        for (long end = System.currentTimeMillis() + 5000; calls.isEmpty(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        // Progress 5 of 10 is sent as 0.5 and the title as UTF-8 bytes; no subtitle call is made.
        assertEquals(List.of("progress 3 0.5", "title 3 Up", "active 3 true"), calls);
        assertTrue(host.started);
        assertEquals(9, host.currentId);
        // The host is marked started, records 9 as the current id and counts one refresh.
        assertEquals(1, host.refreshCount);
    }

    private static TL_stories.StoryItem story(int id) {
        TL_stories.StoryItem story = new TL_stories.StoryItem();
        story.id = id;
        return story;
    }
}
