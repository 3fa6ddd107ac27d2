/*
 * Drives BackgroundTask, whose constructor overloads and trailing kind number select very
 * different jobs, along with AiBotHelper's sign reply, GraphPrizeManager's mission check and
 * MultiResponseDelegate. Each test builds state in account 0's MessagesController and in the
 * SQLite database of MessagesStorage, then runs the task directly or on a worker thread. It
 * settles the storage queue and main looper before checking tables, in-memory maps and posted
 * notifications. The kinds covered include bulk dialog deletion, applying an update difference,
 * staging loaded dialogs, storing users before a callback and sharing an exported file.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    /**
     * Tables keyed by "did" and by "uid". putDialog adds one row to each, so a full dialog has 3 +
     * 9 = 12 rows.
     */
    private static final String[] DID_TABLES = {"dialogs", "channel_users_v2", "search_recent"};
    private static final String[] UID_TABLES = {"chat_pinned_v2", "chat_pinned_count", "messages_v2", "bot_keyboard",
            "bot_keyboard_topics", "media_counts_v2", "media_v4", "messages_holes", "media_holes_v2"};

    /**
     * The event ids seen by the observers added in setUp, in the order they were posted.
     */
    private final List<Integer> posted = new ArrayList<>();
    private LaunchActivity activity;
    private BaseFragment fragment;
    private MessagesController mc;
    private MessagesStorage storage;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A minimal presented fragment, which the mission check and export tests later hand to the
        // code under test.
        fragment = new BaseFragment() {
            @Override
            public View createView(android.content.Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        mc = MessagesController.getInstance(0);
        storage = MessagesStorage.getInstance(0);
        // getInstance(0) returns shared state, so the dialog lists, unread marks and slots are
        // emptied before each test.
        mc.dialogsById.clear();
        mc.allDialogs.clear();
        mc.incomingUnread.clear();
        mc.outgoingUnread.clear();
        mc.dialogSlots = new DialogSlot[0];
        // Records only dialogsLoaded and folderAdded, which lets the deletion test show which of
        // the two is posted.
        for (int id : new int[]{NotificationCenter.dialogsLoaded, NotificationCenter.folderAdded}) {
            mc.getNotificationCenter().addObserver((event, account, args) -> posted.add(event), id);
        }
    }

    /**
     * Runs the storage queue, then the main looper, then the storage queue again, so work that
     * hops from storage to the main thread and back has finished.
     */
    private void settle() throws Exception {
        StorageChecksTest.runOnStorageQueue(storage, () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StorageChecksTest.runOnStorageQueue(storage, () -> { });
    }

    /**
     * The join waits at most five seconds, and a thread still running after that is not reported
     * here.
     */
    private static void runOnWorker(Runnable task) throws Exception {
        Thread worker = new Thread(task);
        worker.start();
        worker.join(5000);
    }

    private void putDialog(long did) throws Exception {
        SQLiteDatabase db = storage.database;
        for (String table : DID_TABLES) {
            db.executeFast("REPLACE INTO " + table + "(did) VALUES(" + did + ")").stepThis().dispose();
        }
        for (String table : UID_TABLES) {
            db.executeFast("REPLACE INTO " + table + "(uid) VALUES(" + did + ")").stepThis().dispose();
        }
        // For a negative id, chat_settings_v2 gets a row keyed by the negated id, for example 100
        // for -100.
        if (did < 0) {
            db.executeFast("REPLACE INTO chat_settings_v2(uid) VALUES(" + (-did) + ")").stepThis().dispose();
        }
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        dialog.id = did;
        mc.dialogsById.put(did, dialog);
        mc.allDialogs.add(dialog);
    }

    private int rows(String table, String column, long id) throws Exception {
        // Counts the rows matching the id in one column; the id is bound as a parameter, while the
        // table and column come from the fixed lists above.
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", id);
        cursor.next();
        int count = cursor.intValue(0);
        cursor.dispose();
        return count;
    }

    private int rowsOfDialog(long did) throws Exception {
        int count = 0;
        for (String table : DID_TABLES) {
            count += rows(table, "did", did);
        }
        for (String table : UID_TABLES) {
            count += rows(table, "uid", did);
        }
        return count;
    }

    private ActionBarDialog shownProgress() {
        // The dialog is shown first so the tests can assert that the task dismisses it.
        ActionBarDialog progress = new ActionBarDialog(activity, 3, null);
        progress.show();
        return progress;
    }

    @Test
    public void bulkDeleteRemovesTheChosenDialogsFromEveryTableAndTheList() throws Exception {
        for (long did : new long[]{-100, 7, 9}) {
            putDialog(did);
        }
        LongSparseIntArray ids = new LongSparseIntArray();
        ids.put(-100, 1);
        ids.put(7, 1);
        ActionBarDialog progress = shownProgress();
        boolean[] done = new boolean[1];

        // Kind 9 deletes every dialog whose id is a key in ids, here -100 and 7; dialog 9 is not
        // listed and must keep all its rows.
        runOnWorker(new BackgroundTask(AccountInfo.getInstance(0), ids, progress, (org.telegram.ui.AlertDialogDecoration) () -> done[0] = true, 9));
        settle();

        assertEquals(0, rowsOfDialog(-100));
        assertEquals(0, rowsOfDialog(7));
        assertEquals(0, rows("chat_settings_v2", "uid", 100));
        // 12 is one row in each of the 3 did tables and the 9 uid tables.
        assertEquals(12, rowsOfDialog(9));
        assertEquals(1, mc.dialogsById.size());
        assertEquals(9, mc.allDialogs.get(0).id);
        assertEquals(1, mc.allDialogs.size());
        // Only dialogsLoaded is posted, once; folderAdded is not.
        assertEquals(List.of(NotificationCenter.dialogsLoaded), posted);
        assertTrue(done[0]);
        assertFalse(progress.isShowing());
    }

    @Test
    public void bulkDeleteStopsAtAFailingTableAndDropsOnlyTheDialogsReached() throws Exception {
        putDialog(-100);
        putDialog(7);
        // Dropping one table makes the deletion fail partway through; the finally block recreates
        // the tables so the schema is whole again.
        storage.database.executeFast("DROP TABLE media_holes_v2").stepThis().dispose();
        LongSparseIntArray ids = new LongSparseIntArray();
        ids.put(-100, 1);
        ids.put(7, 1);
        boolean[] done = new boolean[1];
        try {
            runOnWorker(new BackgroundTask(AccountInfo.getInstance(0), ids, shownProgress(), (org.telegram.ui.AlertDialogDecoration) () -> done[0] = true, 9));
            settle();
        } finally {
            MessagesStorage.createTables(storage.database);
        }

        // The callback still runs after the failure. -100, the dialog reached, has lost its
        // messages and its map entry, while 7 keeps both.
        assertTrue(done[0]);
        assertEquals(0, rows("messages_v2", "uid", -100));
        assertEquals(1, rows("messages_v2", "uid", 7));
        assertEquals(null, mc.dialogsById.get(-100));
        assertEquals(7, mc.dialogsById.get(7).id);
    }

    /**
     * Builds an unread incoming message in a user dialog, dated 1000 plus its id.
     */
    private static TLRPC.Message incoming(int id, long userId) {
        TLRPC.Message message = new TLRPC.Message();
        message.id = id;
        message.date = 1000 + id;
        message.message = "m" + id;
        message.unread = true;
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = userId;
        return message;
    }

    /**
     * Builds a difference with the given messages and the fixed state 10, 200, 5000, 3 for seq,
     * pts, date and qts, which the tests read back from params.
     */
    private static TLRPC.TL_updates_difference difference(TLRPC.Message... messages) {
        TLRPC.TL_updates_difference difference = new TLRPC.TL_updates_difference();
        difference.new_messages.addAll(List.of(messages));
        difference.state = new TLRPC.TL_updates_state();
        difference.state.seq = 10;
        difference.state.pts = 200;
        difference.state.date = 5000;
        difference.state.qts = 3;
        return difference;
    }

    @Test
    public void appliedDifferenceMarksUnreadStoresTheMessagesAndSavesTheState() throws Exception {
        // The cached inbox mark 150 for user 5 decides read state: 151 is above it and stays
        // unread, while 150 is not above it and is marked read.
        mc.incomingUnread.put(5L, 150);
        TLRPC.Message newer = incoming(151, 5);
        TLRPC.Message older = incoming(150, 5);
        mc.isUpdating = true;

        new BackgroundTask(mc, difference(newer, older), new androidx.collection.LongSparseArray<>(), new androidx.collection.LongSparseArray<>(), 0).run();
        settle();

        assertTrue(newer.unread);
        assertFalse(older.unread);
        // The stored rows match that result: read_state 1 for 150 and 0 for 151.
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT mid, read_state FROM messages_v2 WHERE uid = 5 AND mid >= 150 ORDER BY mid");
        assertTrue(cursor.next());
        assertEquals(List.of(150, 1), List.of(cursor.intValue(0), cursor.intValue(1)));
        assertTrue(cursor.next());
        assertEquals(List.of(151, 0), List.of(cursor.intValue(0), cursor.intValue(1)));
        cursor.dispose();
        cursor = storage.database.queryFinalized("SELECT seq, pts, date, qts FROM params WHERE id = 1");
        assertTrue(cursor.next());
        assertEquals(List.of(10, 200, 5000, 3), List.of(cursor.intValue(0), cursor.intValue(1), cursor.intValue(2), cursor.intValue(3)));
        cursor.dispose();
        // Applying the difference clears the updating flag and sets dialogStates entry 2 to 1.
        assertFalse(mc.isUpdating);
        assertEquals(1, mc.dialogStates.get(2));
    }

    @Test
    public void unreadMarksComeFromTheStoredDialogOnceAndOwnDialogIsAlwaysRead() throws Exception {
        // The stored row for dialog 6 gives an inbox mark of 40 and an outbox mark of 20, which
        // are loaded because the cache has no entry for it.
        storage.database.executeFast("REPLACE INTO dialogs(did, inbox_max, outbox_max) VALUES(6, 40, 20)").stepThis().dispose();
        long clientUserId = mc.getUserConfig().getClientUserId();
        // Setting the client id to 8 makes message 99, whose peer is user 8, a message in the
        // account's own dialog.
        mc.getUserConfig().clientUserId = 8;
        TLRPC.Message in41 = incoming(41, 6);
        TLRPC.Message in40 = incoming(40, 6);
        TLRPC.Message out21 = incoming(21, 6);
        out21.out = true;
        TLRPC.Message own = incoming(99, 8);
        TLRPC.Message service = new TLRPC.TL_messageService();
        service.id = 50;
        service.peer_id = new TLRPC.TL_peerUser();
        service.peer_id.user_id = 6;
        service.unread = true;
        service.action = new TLRPC.TL_messageActionChannelCreate();

        new BackgroundTask(mc, difference(in41, in40, out21, own, service), new androidx.collection.LongSparseArray<>(), new androidx.collection.LongSparseArray<>(), 0).run();
        settle();

        // 41 is above 40 and stays unread, while 40 is read. Outgoing 21 is above 20 and stays
        // unread. The own-dialog message is read and flagged out, and the channel-create service
        // message is read.
        assertEquals(List.of(true, false, true, false, false), List.of(in41.unread, in40.unread, out21.unread, own.unread, service.unread));
        assertTrue(own.out);
        // The marks read from the row are now cached in the controller.
        assertEquals(40, (int) mc.incomingUnread.get(6L));
        assertEquals(20, (int) mc.outgoingUnread.get(6L));

        // The cached mark wins over the stored row until the dialog leaves the cache.
        storage.database.executeFast("UPDATE dialogs SET inbox_max = 45 WHERE did = 6").stepThis().dispose();
        TLRPC.Message in42 = incoming(42, 6);
        // With 40 cached, 42 stays unread even though the row now says 45.
        new BackgroundTask(mc, difference(in42), new androidx.collection.LongSparseArray<>(), new androidx.collection.LongSparseArray<>(), 0).run();
        assertTrue(in42.unread);
        storage.removeDialogsFromCache(new ArrayList<>(List.of(6L)));
        TLRPC.Message in43 = incoming(43, 6);
        // After removeDialogsFromCache the row is read again, so 43, at or below 45, is read.
        new BackgroundTask(mc, difference(in43), new androidx.collection.LongSparseArray<>(), new androidx.collection.LongSparseArray<>(), 0).run();
        assertFalse(in43.unread);
        settle();
        // Restores the real client id so later tests are not tied to user 8.
        mc.getUserConfig().clientUserId = clientUserId;
    }

    @Test
    public void emptyDifferenceSavesOnlySeqAndDate() throws Exception {
        // The stored pts 77 and qts 4 must survive, since an empty difference carries only seq and
        // date.
        storage.setPts(77);
        storage.setQts(4);
        TLRPC.TL_updates_differenceEmpty empty = new TLRPC.TL_updates_differenceEmpty();
        empty.seq = 12;
        empty.date = 6000;
        mc.isUpdating = true;

        // Null maps are accepted here, because an empty difference has no messages.
        new BackgroundTask(mc, empty, null, null, 0).run();
        settle();

        assertFalse(mc.isUpdating);
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT seq, pts, date, qts FROM params WHERE id = 1");
        assertTrue(cursor.next());
        assertEquals(List.of(12, 77, 6000, 4), List.of(cursor.intValue(0), cursor.intValue(1), cursor.intValue(2), cursor.intValue(3)));
        cursor.dispose();
    }

    /**
     * Wraps the text as the send_message of a single article result, the shape the sign query's
     * reply takes.
     */
    private static TLRPC.messages_BotResults botAnswer(String text) {
        TLRPC.BotInlineResult result = new TLRPC.BotInlineResult();
        result.type = "article";
        result.send_message = new TLRPC.TL_botInlineMessageText();
        result.send_message.message = text;
        TLRPC.messages_BotResults results = new TLRPC.messages_BotResults();
        results.results.add(result);
        return results;
    }

    /* The sign query's reply, as the network hands it to MultiResponseDelegate kind 0; the status and sign it gives. */
    private List<Object> signReply(AiBotHelper helper, TLRPC.messages_BotResults response, TLRPC.TL_error error) {
        List<Object> got = new ArrayList<>();
        // A non-zero request id stands for a query in flight; handling the reply must reset it to
        // 0.
        helper.signRequestId = 7;
        new MultiResponseDelegate(helper, (BotCallback) (status, sign) -> {
            got.add(status);
            got.add(sign);
        }, 0).run(response, error);
        // The callback arrives through the main looper, so the looper is drained before got is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, helper.signRequestId);
        return got;
    }

    @Test
    public void aiBotSignReplyIsStoredWithItsExpiry() {
        android.content.SharedPreferences aiTools = ApplicationContextHolder.applicationContext.getSharedPreferences("ai_tools", 0);
        aiTools.edit().clear().commit();
        long before = System.currentTimeMillis();

        // "30,abc" gives status 0 and sign "abc". The expiry stored is now plus 30 minutes: 30 ×
        // 60000 = 1,800,000 ms.
        assertEquals(java.util.Arrays.asList(0, "abc"), signReply(new AiBotHelper(mc), botAnswer("30,abc"), null));
        assertEquals("abc", aiTools.getString("sign", null));
        long expire = aiTools.getLong("sign_expire", 0);
        assertTrue(expire >= before + 1800000L && expire <= System.currentTimeMillis() + 1800000L);
    }

    @Test
    public void aiBotSignRefusalsAndBadAnswersStoreNothing() {
        android.content.SharedPreferences aiTools = ApplicationContextHolder.applicationContext.getSharedPreferences("ai_tools", 0);
        aiTools.edit().clear().commit();
        AiBotHelper helper = new AiBotHelper(mc);
        TLRPC.TL_error error = new TLRPC.TL_error();

        // An error gives status 1 and "Blocked" gives 3. A zero lifetime and a reply with three
        // comma parts each give 1, and none of them writes to "ai_tools".
        assertEquals(java.util.Arrays.asList(1, null), signReply(helper, null, error));
        assertEquals(java.util.Arrays.asList(3, null), signReply(helper, botAnswer("Blocked"), null));
        assertEquals(java.util.Arrays.asList(1, null), signReply(helper, botAnswer("0,s"), null));
        assertEquals(java.util.Arrays.asList(1, null), signReply(helper, botAnswer("30,s,t"), null));
        assertTrue(aiTools.getAll().isEmpty());
    }

    @Test
    public void missionCheckDropsExpiredCampaignsAndReportsNothingForAnUnknownTask() {
        long clientUserId = mc.getUserConfig().getClientUserId();
        // Client id 1 is used for the check and restored at the end.
        mc.getUserConfig().clientUserId = 1;
        GraphPrizeManager manager = GraphPrizeManager.getInstance(0);
        // Template for one day holding mission m3 of type graph_task_3; campaign 7 ends far in the
        // future, and campaign 8 has already ended.
        String day = "\"days\":[{\"id\":\"d1\",\"startsAt\":\"2020-01-01T00:00:00Z\",\"endsAt\":\"%s\",\"missions\":[{\"id\":\"m3\",\"type\":\"graph_task_3\"}]}]";
        manager.campaignPrefs().edit()
                .putString("campaign_7", "{\"id\":7,\"active\":true," + String.format(day, "2099-01-01T00:00:00Z") + "}")
                .putString("campaign_8", "{\"id\":8,\"active\":true," + String.format(day, "2021-01-01T00:00:00Z") + "}")
                .commit();

        // A mission type that no campaign holds leaves even the ended campaign stored.
        manager.checkMission("graph_task_12", fragment, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.campaignPrefs().contains("campaign_8"));

        // Checking a type the campaigns hold drops campaign 8, keeps 7, and leaves nothing in
        // pendingKeys.
        manager.checkMission("graph_task_3", fragment, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.campaignPrefs().contains("campaign_8"));
        assertTrue(manager.campaignPrefs().contains("campaign_7"));
        assertTrue(manager.pendingKeys.isEmpty());
        mc.getUserConfig().clientUserId = clientUserId;
    }

    @Test
    public void aDialogLoadedAgainReplacesItsOlderCopyInTheList() throws Exception {
        TLRPC.Dialog older = new TLRPC.TL_dialog();
        older.id = 34;
        older.last_message_date = 40;
        TLRPC.Dialog newer = new TLRPC.TL_dialog();
        newer.id = 34;
        newer.last_message_date = 60;
        for (TLRPC.Dialog dialog : new TLRPC.Dialog[]{older, newer}) {
            // Kind 18 takes users, chats and dialogs. The latch drains the stage queue and the
            // idle drains the main thread before the next load.
            new BackgroundTask(AccountInstance.getInstance(0), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(List.of(dialog)), 18).run();
            java.util.concurrent.CountDownLatch staged = new java.util.concurrent.CountDownLatch(1);
            Utilities.stageQueue.postRunnable(staged::countDown);
            assertTrue(staged.await(5, java.util.concurrent.TimeUnit.SECONDS));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The second copy replaces the first under id 34 and does not add a second list entry.
        assertSame(newer, mc.dialogsById.get(34));
        assertEquals(1, mc.allDialogs.size());
        assertSame(newer, mc.allDialogs.get(0));
    }

    @Test
    public void glueKindsStoreUsersAndChatsThenReachTheirHandlers() throws Exception {
        TLRPC.User user = new TLRPC.User();
        user.id = 31;
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 32;
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        dialog.id = 31;

        // Kind 18: the dialogs go on through the stage queue once their users and chats are known.
        new BackgroundTask(AccountInstance.getInstance(0), new ArrayList<>(List.of(user)), new ArrayList<>(List.of(chat)), new ArrayList<>(List.of(dialog)), 18).run();
        java.util.concurrent.CountDownLatch staged = new java.util.concurrent.CountDownLatch(1);
        Utilities.stageQueue.postRunnable(staged::countDown);
        assertTrue(staged.await(5, java.util.concurrent.TimeUnit.SECONDS));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user, mc.getUser(31L));
        assertEquals(chat, mc.getChat(32L));
        assertEquals(dialog, mc.dialogsById.get(31));
        assertEquals(List.of(dialog), mc.allDialogs);

        // Any other kind: the users are stored and the callback runs.
        android.os.CancellationSignal signal = new android.os.CancellationSignal();
        TLRPC.User other = new TLRPC.User();
        other.id = 33;
        // Kind 99 takes the other branch: user 33 is stored and the AnimatorCallback runs, which
        // here cancels the signal.
        new BackgroundTask(mc, new ArrayList<>(List.of(other)), new ArrayList<>(), new AnimatorCallback(signal, 13), 99).run();
        assertEquals(other, mc.getUser(33L));
        assertTrue(signal.isCanceled());
    }

    @Test
    public void anExportedFileIsSharedThroughTheAppsProvider() throws Exception {
        java.io.File file = new java.io.File(activity.getCacheDir(), "export.json");
        assertTrue(file.createNewFile() || file.exists());
        DocumentAttachCellTest.forgetProviderFolders();
        // Kind 15 shares the file: the activity receives a chooser whose inner intent streams a
        // content URI for it.
        new BackgroundTask(shownProgress(), file, fragment, new TLRPC.TL_messages_dialogs(), 15).run();
        android.content.Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getScheme());
    }
}
