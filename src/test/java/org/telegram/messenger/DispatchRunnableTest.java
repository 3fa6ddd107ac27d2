/*
 * Tests DispatchRunnable, whose trailing int picks what its target does with the payload. The
 * cases cover MessagesController handling of an update difference and of Updates, a
 * MediaController recording buffer, and MediaProgressTracker playback ticks. A media tick updates
 * a MessageObject's progress fields, posts notification 179 and saves the position into the
 * media_saved_pos preferences, limited through lastSaveTime. Runnables are either posted to the UI
 * thread and flushed with idle() or run directly. Preference writes are checked only after the
 * global queue is drained.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a latch countdown and waits up to five seconds for it, failing the test if it has not
     * run. It is used as a barrier before reading what earlier tasks on that queue produced.
     */
    private static void drain(DispatchQueue queue) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        queue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void serverRepliesReachMessagesController() {
        MessagesController controller = MessagesController.getInstance(0);
        // Pending updates and channel updates are seeded so the difference dispatch with 15 can be
        // seen emptying both.
        controller.pendingUpdates.add(new TLRPC.Updates());
        controller.pendingChannelUpdates.put(5L, new ArrayList<>());
        TLRPC.updates_Difference difference = new TLRPC.TL_updates_difference();
        TLRPC.User user = new TLRPC.User();
        user.id = 41;
        difference.users.add(user);
        List<Object[]> posted = new ArrayList<>();
        controller.getNotificationCenter().addObserver((id, account, args) -> posted.add(new Object[]{id, args}), 59);
        controller.getNotificationCenter().addObserver((id, account, args) -> posted.add(new Object[]{id, args}), 60);
        TLRPC.Updates withChat = new TLRPC.Updates();
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 300;
        withChat.chats.add(chat);

        AndroidUtilities.runOnUIThread(new DispatchRunnable(controller, difference, 15));
        AndroidUtilities.runOnUIThread(new DispatchRunnable(controller, withChat, 23));
        AndroidUtilities.runOnUIThread(new DispatchRunnable(controller, new TLRPC.Updates(), 23));
        idle();

        assertTrue(controller.pendingUpdates.isEmpty());
        assertEquals(0, controller.pendingChannelUpdates.size());
        assertSame(user, controller.getUser(41L));
        assertSame(chat, controller.getChat(300L));
        // The difference posts neither 59 nor 60. Updates with a chat post 59 with the chat id 300
        // as a long, and empty Updates post 60 with no arguments.
        assertEquals(2, posted.size());
        assertEquals(59, posted.get(0)[0]);
        assertArrayEquals(new Object[]{300L}, (Object[]) posted.get(0)[1]);
        assertEquals(60, posted.get(1)[0]);
        assertEquals(0, ((Object[]) posted.get(1)[1]).length);
    }

    @Test
    public void recordingBuffersAndPlaybackTicksReachMediaController() throws InterruptedException {
        MediaController controller = new MediaController();
        ByteBuffer buffer = ByteBuffer.allocate(16);
        AndroidUtilities.runOnUIThread(new DispatchRunnable(new RecordingCallbacks.RecordBufferHolder(controller), buffer, 0));

        controller.audioPlayer = new VideoPlayer();
        controller.audioPlayer.duration = 90000;
        controller.audioPlayer.currentPosition = 45000;
        controller.audioPlayer.bufferedPosition = 9000;
        controller.shouldSavePositionForCurrentAudio = "song_1";
        // The clock is moved five seconds ahead so the save limit lets this first tick save.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        TLRPC.Message message = new TLRPC.Message();
        message.id = 12;
        MessageObject messageObject = new MessageObject(0, message, false, false);
        List<Object[]> posted = new ArrayList<>();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), 179);
        AndroidUtilities.runOnUIThread(new DispatchRunnable(new MediaProgressTracker(controller), messageObject, 1));
        idle();
        drain(Utilities.globalQueue);

        assertEquals(List.of(buffer), controller.recordBuffers);
        // Progress is 45000/90000 = 0.5, 45 and 90 are those times in whole seconds, and buffering
        // gives 9000/90000 = 0.1.
        assertEquals(0.5f, messageObject.audioProgress, 0f);
        assertEquals(45, messageObject.audioProgressSec);
        assertEquals(90, messageObject.audioPlayerDuration);
        assertEquals(0.1f, messageObject.bufferedProgress, 1e-6f);
        assertEquals(1, posted.size());
        // Notification 179 carries the message id 12 and the progress 0.5.
        assertArrayEquals(new Object[]{12, 0.5f}, posted.get(0));
        assertEquals(0.5f, ApplicationContextHolder.applicationContext.getSharedPreferences("media_saved_pos", 0).getFloat("song_1", 0f), 0f);
    }

    @Test
    public void playbackTicksAreSkippedOrThrottledAsTheRulesSay() throws InterruptedException {
        MediaController controller = new MediaController();
        controller.videoPlayer = new VideoPlayer();
        controller.videoPlayer.duration = 30000;
        controller.videoPlayer.currentPosition = 30000;
        MessageObject messageObject = new MessageObject(0, new TLRPC.Message(), false, false);
        List<Object[]> posted = new ArrayList<>();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), 179);
        MediaProgressTracker tracker = new MediaProgressTracker(controller);

        // A finished video and a paused player report nothing.
        new DispatchRunnable(tracker, messageObject, 1).run();
        controller.videoPlayer.currentPosition = 15000;
        controller.isPaused = true;
        new DispatchRunnable(tracker, messageObject, 1).run();
        assertTrue(posted.isEmpty());

        // The position is saved at most once a second.
        controller.isPaused = false;
        controller.shouldSavePositionForCurrentAudio = "clip";
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        new DispatchRunnable(tracker, messageObject, 1).run();
        long firstSave = controller.lastSaveTime;
        controller.videoPlayer.currentPosition = 20000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // This tick comes only 500 ms after the save, so it is expected to post but not save.
        // lastSaveTime stays put, and the stored value remains 15000/30000 = 0.5 rather than
        // 20000/30000.
        new DispatchRunnable(tracker, messageObject, 1).run();
        drain(Utilities.globalQueue);
        assertEquals(2, posted.size());
        assertEquals(firstSave, controller.lastSaveTime);
        assertEquals(0.5f, ApplicationContextHolder.applicationContext.getSharedPreferences("media_saved_pos", 0).getFloat("clip", 0f), 0f);
    }
}
