/*
 * Tests download queues and the queued messages stored in download_manager_messages. Storage work
 * runs on the storage queue and posts its results back to the main thread. The tests therefore
 * drain that queue with an empty task and then idle the main looper before reading the
 * notifications collected in posted. The tests cover the single default queue, updating and
 * scheduling it with wake-up alarms that reach the manifest receiver, stopping and starting queues
 * against seeded rows, rejecting JSON without a name, and adding a message, which writes a row and
 * shows a snackbar.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Argument arrays of every observed notification, in arrival order. Tests index into it, so
     * the order in which observers are added and notifications fire matters.
     */
    private final ArrayList<Object[]> posted = new ArrayList<>();

    @Test
    public void queueIsScheduledAndItsAlarmsReachTheReceiver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList queues = DownloadManager.getQueues();
        assertEquals(1, queues.size());
        DownloadQueue queue = (DownloadQueue) queues.get(0);
        assertEquals(1, queue.id);
        assertEquals(context.getString(R.string.MainQueue), queue.name);
        // Times are minutes after midnight: the test later sets startTime to 60 and expects an
        // alarm at 01:00, so the defaults 120 and 480 read as 02:00 and 08:00.
        assertEquals(120, queue.startTime);
        assertEquals(480, queue.stopTime);
        assertEquals(127, queue.dayOfWeek);

        // The first argument of downloadQueuesUpdated is the updated queue's id, here 1.
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(args), NotificationCenter.downloadQueuesUpdated);
        queue.schedule = true;
        queue.startTime = 60;
        DownloadManager.updateQueue(queue);
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0)[0]);
        DownloadQueue stored = DownloadManager.getQueue(1);
        assertTrue(stored.schedule);
        assertEquals(60, stored.startTime);

        // Both alarms share the queue's request code; the framework keeps a copy of each intent,
        // while the test's PendingIntent keeps the one Intent object, so the start alarm (set last)
        // is the one left to see here.
        DownloadManager.scheduleQueueAlarms(context, stored);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.isAllowWhileIdle());
        Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("startQueue1", intent.getAction());
        assertEquals(1, intent.getIntExtra("queue_id", 0));
        Calendar fire = Calendar.getInstance();
        fire.setTimeInMillis(alarm.getTriggerAtMs());
        // startTime 60 gives 60 / 60 = hour 1 and 60 % 60 = minute 0, and the trigger time must
        // lie after the current time.
        assertEquals(1, fire.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, fire.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // The alarm reaches the receiver named in the manifest, which starts the queue.
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), NotificationCenter.downloadQueueCountLoaded);
        // The saved intent is copied and broadcast. The first idle lets the receiver run; the
        // empty storage task and the second idle then deliver the count it loads.
        context.sendBroadcast(new Intent(intent));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The second entry in posted is the downloadQueueCountLoaded from the receiver, with queue
        // id 1 and count 0.
        assertEquals(1, posted.get(1)[0]);
        assertEquals(0, posted.get(1)[1]);

        DownloadManager.cancelQueueAlarms(1, context);
        // Cancelling by queue id removes both the start and the stop alarm.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void stopQueueCountsTheQueuedMessagesAndStartQueueDeletesThem() throws Exception {
        SQLiteDatabase db = MessagesStorage.getInstance(0).database;
        db.executeFast("DELETE FROM download_manager_messages").stepThis().dispose();
        // The rows follow the column order mid, uid, queue_id, date, data, text: two rows belong
        // to queue 1 and one to queue 2.
        db.executeFast("INSERT INTO download_manager_messages VALUES(1, 5, 1, 0, NULL, 'a'), (2, 5, 1, 0, NULL, 'b'), (3, 6, 2, 0, NULL, 'c')").stepThis().dispose();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), NotificationCenter.downloadQueueCountLoaded);
        DownloadManager manager = DownloadManager.getInstance(0);

        // Stopping queue 1 posts its id together with the number of queued rows, 2.
        manager.stopQueue(1);
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0)[0]);
        assertEquals(2, posted.get(0)[1]);

        // After startQueue(1) the count for queue 1 drops to 0, while stopping queue 2 still
        // counts its single row, so starting one queue leaves the other's rows in place.
        manager.startQueue(1);
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, posted.get(1)[1]);
        manager.stopQueue(2);
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.get(2)[1]);
    }

    @Test
    public void unknownQueueAndBadJsonChangeNothing() throws Exception {
        assertNull(DownloadManager.getQueue(99));
        JSONArray before = DownloadManager.getQueuesAsJson();
        // An entry holding only an id, with no name, is rejected and the stored queues stay
        // exactly as before.
        DownloadManager.loadQueuesFromJson(1, "[{\"id\":2}]");
        assertEquals(before.toString(), DownloadManager.getQueuesAsJson().toString());

        // Builds the current queue list plus a named queue 2. The new queue is accepted and takes
        // a stopTime of 480, the same as the default queue.
        JSONArray two = new JSONArray(before.toString());
        two.put(new JSONArray("[{\"id\":2,\"name\":\"Night\"}]").getJSONObject(0));
        DownloadManager.loadQueuesFromJson(1, two.toString());
        assertEquals(2, DownloadManager.getQueueCount());
        assertEquals("Night", DownloadManager.getQueue(2).name);
        assertEquals(480, DownloadManager.getQueue(2).stopTime);
    }

    @Test
    public void addedMessageIsQueuedAndTheUserIsTold() throws Exception {
        // addMessage receives a fragment shown in a real LaunchActivity, and the test finishes by
        // checking that a snackbar became visible.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        SQLiteDatabase db = MessagesStorage.getInstance(0).database;
        db.executeFast("DELETE FROM download_manager_messages").stepThis().dispose();
        TLRPC.Message message = new TLRPC.Message();
        message.id = 9;
        message.date = 50;
        message.message = "hi";
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = 5;

        // Message 9 from user 5, dated 50, is added to queue 1 and should be stored as mid 9, uid
        // 5, queue_id 1, date 50, with the serialized message in data.
        DownloadManager.getInstance(0).addMessage(fragment, new MessageObject(0, message, false, false), 1);
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SQLiteCursor cursor = db.queryFinalized("SELECT mid, uid, queue_id, date, data, text FROM download_manager_messages");
        assertTrue(cursor.next());
        assertEquals(9, cursor.intValue(0));
        assertEquals(5, cursor.longValue(1));
        assertEquals(1, cursor.intValue(2));
        assertEquals(50, cursor.intValue(3));
        NativeByteBuffer data = cursor.byteBufferValue(4);
        // The stored blob starts with the constructor number, which is read first and handed to
        // TLdeserialize to rebuild the message.
        assertEquals("hi", TLRPC.Message.TLdeserialize(data, data.readInt32(false), false).message);
        cursor.dispose();
        assertNotNull(SnackBarBuilder.visible);
    }
}
