/*
 * Keeps per-account download-queue controllers and static helpers for the download_manager_queue
 * table, whose rows hold each queue's name, ordering, schedule window in minutes after midnight,
 * network start/stop flags, day setting and parallel-download count. The static readers map rows
 * to DownloadQueue objects or JSON, while loadQueuesFromJson and updateQueue write rows back.
 * scheduleQueueAlarms and cancelQueueAlarms build matching broadcast intents for
 * DownloadManagerReceiver, so a cancel must rebuild exactly the intent a schedule created.
 * Instance methods touch no table directly: they post task objects to the account's storage queue,
 * and loadSearchResults hands its built messages to the UI thread.
 */
package org.telegram.messenger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.core.app.AlarmManagerCompat;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;

/**
 * One instance per account number is created lazily by getInstance and dropped by removeInstance;
 * the account number reaches BaseController and is later read as currentAccount when tasks are
 * posted.
 */
public final class DownloadManager extends BaseController {

    /**
     * Keyed by account number. Only getInstance and removeInstance change it, and both do so while
     * holding the DownloadManager class lock.
     */
    public static volatile SparseArray instances = new SparseArray();

    /**
     * Runs a row-count query against the database on the calling thread before it picks which
     * snackbar to show.
     */
    public static void showAddedDialog(BaseFragment fragment) {
        String infoMsg = LocaleController.getString(R.string.DownloadManagerAdded, null);
        // With exactly one queue row the snackbar gets an icon and a second line of explanatory
        // text; with any other count, zero included, it shows the plain confirmation text only.
        if (getQueueCount() == 1) {
            String infoText = LocaleController.getString(R.string.DownloadManagerQueueInfo, null);
            SnackBarBuilder.of(fragment)
                    .createIconBulletin(R.raw.contact_check, infoMsg, infoText)
                    .show();
        } else {
            SnackBarBuilder.of(fragment)
                    .createTextBulletin(infoMsg)
                    .show();
        }
    }

    /**
     * Registers two exact wake-up alarms for a scheduled queue, one for its daily stop time and
     * one for its start time, each set for the next time that clock time comes round. Any
     * exception, such as a failure from the alarm service, is logged and swallowed, so the caller
     * never sees whether scheduling worked.
     */
    public static void scheduleQueueAlarms(Context context, DownloadQueue item) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) return;

            Intent intent = new Intent(context, DownloadManagerReceiver.class);

            int itemId = item.id;
            // The queue id doubles as the PendingIntent request code, so each queue gets its own
            // pair of alarms, and cancelQueueAlarms can find them again from the id alone.
            int requestCode = itemId;

            intent.putExtra("queue_id", itemId);

            // For a queue with schedule off nothing is registered here, and alarms set earlier are
            // left in place; removing them is up to cancelQueueAlarms.
            if (item.schedule) {

                // The action string holds the queue id, so the stop and start PendingIntents
                // differ even though they share a request code and component.
                intent.setAction("stopQueue" + requestCode);
                int stopTime = item.stopTime;
                // stopTime counts minutes after midnight: 480 splits into hour 8 and minute 0.
                int stopHour = stopTime / 60;
                int stopMinute = stopTime % 60;

                Calendar stopCal = Calendar.getInstance();
                int currentHour = stopCal.get(Calendar.HOUR_OF_DAY);
                int currentMinute = stopCal.get(Calendar.MINUTE);

                // When the target clock time is at or before the current minute, the date moves on
                // one day. Example: at 09:15 a stop at 08:00 goes to tomorrow 08:00, while at
                // 07:00 it stays today. An exactly equal minute also moves to tomorrow, so the
                // alarm never falls in the past.
                if (stopHour < currentHour || (stopHour == currentHour && stopMinute <= currentMinute)) {
                    // The day is added before the hour and minute are overwritten, so only the
                    // date changes while the fields set below give the clock time.
                    stopCal.setTimeInMillis(stopCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                }

                // Seconds and milliseconds are zeroed so the alarm fires on the exact minute.
                stopCal.set(Calendar.SECOND, 0);
                stopCal.set(Calendar.MILLISECOND, 0);
                stopCal.set(Calendar.HOUR_OF_DAY, stopHour);
                stopCal.set(Calendar.MINUTE, stopMinute);

                // The computed fire time travels as an extra; FLAG_UPDATE_CURRENT replaces the
                // extras of an existing matching PendingIntent with these.
                intent.putExtra("trigger_time", stopCal.getTimeInMillis());
                PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

                // Exact and allowed while idle, so the alarm can fire in device idle mode at the
                // set minute, not at a batched time.
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        stopCal.getTimeInMillis(),
                        stopPendingIntent
                );
                // The same Intent object is reused. The stop PendingIntent was already created
                // before this action change, and the new action makes the start PendingIntent a
                // separate entry.
                intent.setAction("startQueue" + requestCode);
                int startTime = item.startTime;
                int startHour = startTime / 60;
                int startMinute = startTime % 60;

                Calendar startCal = Calendar.getInstance();
                currentHour = startCal.get(Calendar.HOUR_OF_DAY);
                currentMinute = startCal.get(Calendar.MINUTE);

                // Same next-occurrence rule as the stop time: with startTime 120 (02:00) and the
                // clock at 10:30, the alarm goes to tomorrow 02:00.
                if (startHour < currentHour || (startHour == currentHour && startMinute <= currentMinute)) {
                    startCal.setTimeInMillis(startCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                }

                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);
                startCal.set(Calendar.HOUR_OF_DAY, startHour);
                startCal.set(Calendar.MINUTE, startMinute);

                intent.putExtra("trigger_time", startCal.getTimeInMillis());
                PendingIntent startPendingIntent = PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

                AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        startCal.getTimeInMillis(),
                        startPendingIntent
                );
            }

        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * A message whose media already exists locally is never offered; otherwise only the listed
     * message type codes, GIFs and webpage documents qualify.
     */
    public static boolean isDownloadable(MessageObject messageObject) {
        if (messageObject.mediaExists) {
            return false;
        }
        return messageObject.type == 1
                || messageObject.type == 2
                || messageObject.type == 3
                || messageObject.type == 8
                || messageObject.type == 9
                || messageObject.type == 14
                || messageObject.isGif()
                || messageObject.isWebpageDocument();
    }

    /**
     * Lazy creation under the class lock: every read and the creation happen while the lock is
     * held, so two threads never each create an instance for the same number.
     */
    public static synchronized DownloadManager getInstance(int num) {
        DownloadManager localInstance = (DownloadManager) instances.get(num);
        if (localInstance == null) {
            synchronized (DownloadManager.class) {
                localInstance = (DownloadManager) instances.get(num);
                if (localInstance == null) {
                    instances.put(num, localInstance = new DownloadManager(num));
                }
            }
        }
        return localInstance;
    }

    /**
     * Exports every queue row in id order, ordering column included, in the shape
     * loadQueuesFromJson reads back. On a query error it logs the error and returns whatever
     * objects it had built so far, possibly an empty array.
     */
    public static JSONArray getQueuesAsJson() {
        JSONArray queuesArray = new JSONArray();

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.query(
                "download_manager_queue",
                new String[]{"id", "name", "ordering", "schedule", "start_time", "stop_time", "start_wifi", "stop_wifi", "start_data", "stop_data", "day_of_week", "simultaneous"},
                null,
                null,
                null,
                null,
                "id ASC")
        ) {
            // Each row becomes one object whose keys match the column names; flags stay as raw
            // integers here rather than booleans.
            while (cursor != null && cursor.moveToNext()) {
                JSONObject queueObject = new JSONObject();
                queueObject.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                queueObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                queueObject.put("ordering", cursor.getInt(cursor.getColumnIndex("ordering")));
                queueObject.put("schedule", cursor.getInt(cursor.getColumnIndex("schedule")));
                queueObject.put("start_time", cursor.getInt(cursor.getColumnIndex("start_time")));
                queueObject.put("stop_time", cursor.getInt(cursor.getColumnIndex("stop_time")));
                queueObject.put("start_wifi", cursor.getInt(cursor.getColumnIndex("start_wifi")));
                queueObject.put("stop_wifi", cursor.getInt(cursor.getColumnIndex("stop_wifi")));
                queueObject.put("start_data", cursor.getInt(cursor.getColumnIndex("start_data")));
                queueObject.put("stop_data", cursor.getInt(cursor.getColumnIndex("stop_data")));
                queueObject.put("day_of_week", cursor.getInt(cursor.getColumnIndex("day_of_week")));
                queueObject.put("simultaneous", cursor.getInt(cursor.getColumnIndex("simultaneous")));
                queuesArray.put(queueObject);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        return queuesArray;
    }

    /**
     * Returns null when no row has this id or when the query fails.
     */
    public static DownloadQueue getQueue(int id) {
        DownloadQueue data = null;

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();

        try (Cursor cursor = db.query(
                "download_manager_queue",
                new String[]{"name", "schedule", "start_time", "stop_time", "start_wifi", "stop_wifi", "start_data", "stop_data", "day_of_week", "simultaneous"},
                "id = ?",
                new String[]{id + ""},
                null,
                null,
                null)
        ) {
            if (cursor.moveToFirst()) {
                // Queue 1 always shows the localized main-queue title, whatever name is stored in
                // its row.
                String name = id == 1 ? LocaleController.getString(R.string.MainQueue, null) : cursor.getString(cursor.getColumnIndex("name"));
                // Flag columns count as true only when they hold exactly 1; any other stored value
                // reads as false.
                boolean schedule = cursor.getInt(cursor.getColumnIndex("schedule")) == 1;
                int startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                int stopTime = cursor.getInt(cursor.getColumnIndex("stop_time"));
                boolean startWifi = cursor.getInt(cursor.getColumnIndex("start_wifi")) == 1;
                boolean stopWifi = cursor.getInt(cursor.getColumnIndex("stop_wifi")) == 1;
                boolean startData = cursor.getInt(cursor.getColumnIndex("start_data")) == 1;
                boolean stopData = cursor.getInt(cursor.getColumnIndex("stop_data")) == 1;
                int dayOfWeek = cursor.getInt(cursor.getColumnIndex("day_of_week"));
                int simultaneous = cursor.getInt(cursor.getColumnIndex("simultaneous"));
                data = new DownloadQueue(id, name, schedule, startTime, stopTime, startWifi, stopWifi, startData, stopData, dayOfWeek, simultaneous);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        return data;
    }

    /**
     * Unlike getQueuesAsJson, this sorts by the ordering column, so it gives display order rather
     * than id order. It returns an empty list when there are no rows or the query fails.
     */
    public static ArrayList getQueues() {
        ArrayList items = new ArrayList<>();

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.query(
                "download_manager_queue",
                new String[]{"id", "name", "schedule", "start_time", "stop_time", "start_wifi", "stop_wifi", "start_data", "stop_data", "day_of_week", "simultaneous"},
                null,
                null,
                null,
                null,
                "ordering ASC")
        ) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = id == 1 ? LocaleController.getString(R.string.MainQueue, null) : cursor.getString(cursor.getColumnIndex("name"));
                    boolean schedule = cursor.getInt(cursor.getColumnIndex("schedule")) == 1;
                    int startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                    int stopTime = cursor.getInt(cursor.getColumnIndex("stop_time"));
                    boolean startWifi = cursor.getInt(cursor.getColumnIndex("start_wifi")) == 1;
                    boolean stopWifi = cursor.getInt(cursor.getColumnIndex("stop_wifi")) == 1;
                    boolean startData = cursor.getInt(cursor.getColumnIndex("start_data")) == 1;
                    boolean stopData = cursor.getInt(cursor.getColumnIndex("stop_data")) == 1;
                    int dayOfWeek = cursor.getInt(cursor.getColumnIndex("day_of_week"));
                    int simultaneous = cursor.getInt(cursor.getColumnIndex("simultaneous"));

                    items.add(new DownloadQueue(id, name, schedule, startTime, stopTime, startWifi, stopWifi, startData, stopData, dayOfWeek, simultaneous));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        return items;
    }

    /**
     * Only the cursor's row count is used; the listed columns and the sort have no effect on the
     * result. Returns 0 if the query fails.
     */
    public static int getQueueCount() {
        int count = 0;

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.query(
                "download_manager_queue",
                new String[]{"id", "name", "schedule", "start_time", "stop_time", "start_wifi", "stop_wifi", "start_data", "stop_data", "day_of_week", "simultaneous"},
                null,
                null,
                null,
                null,
                "ordering ASC")
        ) {
            count = cursor.getCount();
        } catch (Exception e) {
            FileLog.e(e);
        }

        return count;
    }

    /**
     * Rebuilds both intents with the same component, request code and actions that
     * scheduleQueueAlarms used. Extras play no part in PendingIntent matching, so the lookup finds
     * the scheduled alarms.
     */
    public static void cancelQueueAlarms(int queueId, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Intent intent = new Intent(context, DownloadManagerReceiver.class);

        intent.putExtra("queue_id", queueId);

        // The start alarm is cancelled first and the stop alarm second; each needs its own action
        // so it matches its own PendingIntent.
        intent.setAction("startQueue" + queueId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, queueId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        alarmManager.cancel(pendingIntent);

        intent.setAction("stopQueue" + queueId);
        pendingIntent = PendingIntent.getBroadcast(context, queueId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Replaces the whole queue table from a JSON array in the shape that getQueuesAsJson writes.
     */
    public static void loadQueuesFromJson(int beforeId, String json) {
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        // Delete and inserts share one transaction. If parsing fails partway,
        // setTransactionSuccessful is never reached and the old rows stay.
        db.beginTransaction();
        try {
            // Every existing row is cleared before anything is parsed.
            db.delete("download_manager_queue", null, null);
            JSONArray queuesArray = new JSONArray(json);
            for (int a = 0; a < queuesArray.length(); a++) {
                JSONObject queueObject = queuesArray.getJSONObject(a);

                ContentValues values = new ContentValues();
                // Rows are written only when beforeId is 1. With any other value the loop inserts
                // nothing, and the table is left empty once the transaction commits.
                if (beforeId == 1) {
                    // id and name are required: getInt and getString throw when the key is
                    // missing, which rolls back the whole import.
                    values.put("id", queueObject.getInt("id"));
                    values.put("name", queueObject.getString("name"));
                    values.put("ordering", queueObject.optInt("ordering"));
                    values.put("schedule", queueObject.optInt("schedule"));
                    // Missing times fall back to 120 and 480 minutes, that is 02:00 start and
                    // 08:00 stop.
                    values.put("start_time", queueObject.optInt("start_time", 120));
                    values.put("stop_time", queueObject.optInt("stop_time", 480));
                    values.put("start_wifi", queueObject.optInt("start_wifi"));
                    values.put("stop_wifi", queueObject.optInt("stop_wifi"));
                    values.put("start_data", queueObject.optInt("start_data"));
                    values.put("stop_data", queueObject.optInt("stop_data"));
                    values.put("day_of_week", queueObject.optInt("day_of_week", 127));
                    values.put("simultaneous", queueObject.optInt("simultaneous", 1));
                    db.insert("download_manager_queue", null, values);
                }
            }
            // Reached only when every element parsed and was inserted; endTransaction in finally
            // then commits.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes every editable column of the matching row but leaves ordering untouched. An id with
     * no row changes nothing, though the notification is still posted.
     */
    public static void updateQueue(DownloadQueue item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("name", item.name);
        // Boolean fields are stored as 1 or 0, which the readers turn back into booleans by
        // comparing with 1.
        values.put("schedule", item.schedule);
        values.put("start_time", item.startTime);
        values.put("stop_time", item.stopTime);
        values.put("start_wifi", item.startWifi);
        values.put("stop_wifi", item.stopWifi);
        values.put("start_data", item.startData);
        values.put("stop_data", item.stopData);
        values.put("day_of_week", item.dayOfWeek);
        values.put("simultaneous", item.simultaneous);

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try {
            db.update("download_manager_queue", values, "id = ?", new String[]{item.id + ""});
            // Posted only after the update call returns without throwing; listeners receive the
            // queue id.
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.downloadQueuesUpdated, item.id);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * After removal the next getInstance call for this number builds a new controller.
     */
    public static void removeInstance(int num) {
        synchronized (DownloadManager.class) {
            instances.remove(num);
        }
    }

    /**
     * Messages with no underlying message object are dropped silently; other work is posted to the
     * storage queue instead of running on the caller's thread.
     */
    public final void addMessage(BaseFragment fragment, MessageObject messageObject, int queueId) {
        if (messageObject.messageOwner == null) {
            return;
        }
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadManagerAddTask(this, queueId, messageObject, fragment, 0));
    }

    /**
     * Same task type as addMessage but built with the list constructor; the trailing integer picks
     * the task's list branch.
     */
    public final void addMessages(int queueId, ArrayList messages, BaseFragment fragment) {
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadManagerAddTask(this, messages, queueId, fragment, 1));
    }

    /**
     * startQueue and stopQueue post the same task type and differ only in the trailing integer, 1
     * for start and 0 for stop.
     */
    public final void startQueue(int queueId) {
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadQueueTask(this, queueId, 1));
    }

    public final void removeMessages(int queueId, ArrayList messages) {
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadManagerRemoveTask(this, messages, queueId, 0));
    }

    public final void stopQueue(int queueId) {
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadQueueTask(this, queueId, 0));
    }

    /**
     * The new parallel-download count is applied on the storage queue thread, in order with the
     * other queued operations.
     */
    public final void setSimultaneous(int queueId, int count) {
        MessagesStorage.getInstance(currentAccount).storageQueue.postRunnable(new DownloadQueueSettingTask(this, queueId, count, 1));
    }

    /**
     * Turns a search response into display-ready messages for one queue and page.
     */
    public final void loadSearchResults(TLRPC.TL_messages_messages messages, int queueId, int offsetId) {
        // Users and chats are indexed by id so each MessageObject can look up its sender and chat
        // without scanning the lists.
        LongSparseArray usersMap = new LongSparseArray();
        for (int a = 0; a < messages.users.size(); a++) {
            TLRPC.User u = (TLRPC.User) messages.users.get(a);
            usersMap.put(u.id, u);
        }

        LongSparseArray<TLRPC.Chat> chatsMap = new LongSparseArray();
        for (int a = 0; a < messages.chats.size(); a++) {
            TLRPC.Chat c = (TLRPC.Chat) messages.chats.get(a);
            chatsMap.put(c.id, c);
        }

        ArrayList objects = new ArrayList();
        for (int a = 0; a < messages.messages.size(); a++) {
            TLRPC.Message message = (TLRPC.Message) messages.messages.get(a);
            MessageObject messageObject = new MessageObject(currentAccount, message, usersMap, chatsMap, false, true);
            // Each message is marked for the downloads store and laid out before it leaves this
            // thread, so the UI-thread task receives finished objects.
            messageObject.putInDownloadsStore = true;
            messageObject.setIsPreview(2);
            messageObject.setForceShowAvatar(true);
            messageObject.checkLayout(true);
            objects.add(messageObject);
        }

        // The raw response, built objects, queue id and paging offset go to the UI thread
        // together.
        AndroidUtilities.runOnUIThread(new DownloadManagerResultsTask(this, messages, objects, queueId, offsetId));
    }

    /**
     * Only passes the account number to BaseController; getInstance is the usual way to get one.
     */
    public DownloadManager(int num) {
        super(num);
    }

    /**
     * Called on the storage queue once a queue's messages are deleted: the queue's count, now 0,
     * goes to the UI thread.
     */
    public final void onQueueDeleted(int queueId) {
        AndroidUtilities.runOnUIThread(new QueueCountRunnable(this, queueId, 0, 0));
    }
}
