/*
 * Tests the sending path of AccountInstance2 from end to end: server acks and message-id updates
 * rewriting stored rows, ephemeral messages, albums sent group by group, document sends, bot
 * buttons behind a password, and MediaSendDelegate as used by the media viewer, the chat input
 * panel and the image editor. Storage tests post their work to MessagesStorage.storageQueue, drain
 * it and then idle the main looper before asserting, while album tests drain
 * AccountInstance2.sendQueue. Results are read back from the messages_v2 and randoms_v2 tables,
 * from sender fields such as sendingMessages, mediaGroups and pendingSends, and from posted
 * notifications.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.Components.ChatInputView;
import org.telegram.ui.ImageEditor;
import org.telegram.ui.ImageEditorHolder;
import org.telegram.ui.ParentFragment;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SendMessagesTest {

    /* Waits for the queue's work, and for the work that this work posts there in turn. */
    private static void drain(DispatchQueue queue) throws InterruptedException {
        // One latch does not cover work that queued work posts in turn, since that lands behind
        // the latch; the second round waits for it too.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            queue.postRunnable(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    /**
     * Builds an outgoing message in the dialog of user userId with send_state 1, the state these
     * tests give a message still being sent.
     */
    private static TLRPC.Message message(int id, long randomId, long userId) {
        TLRPC.Message message = new TLRPC.Message();
        message.id = id;
        message.random_id = randomId;
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = userId;
        message.out = true;
        message.send_state = 1;
        return message;
    }

    /* The send states of the dialog's stored rows, by id: {mid, send_state}. */
    private static ArrayList<int[]> rows(MessagesStorage storage, long dialogId) throws Exception {
        ArrayList<int[]> rows = new ArrayList<>();
        // Rows come back in mid order, so a pending negative id sorts before server ids.
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT mid, send_state FROM messages_v2 WHERE uid = ? ORDER BY mid", dialogId);
        while (cursor.next()) {
            rows.add(new int[]{cursor.intValue(0), cursor.intValue(1)});
        }
        cursor.dispose();
        return rows;
    }

    /**
     * Wraps a MessageSendTask for one acked message: the local copy goes in as the MessageObject,
     * the server copy as both the acked message and the only pending entry, and the other
     * arguments stay null, false or 0.
     */
    private static MessageSendTask ack(AccountInstance2 sender, TLRPC.Message local, TLRPC.Message acked) {
        ArrayList<TLRPC.Message> pending = new ArrayList<>();
        pending.add(acked);
        return new MessageSendTask(sender, false, acked, 0, pending, null, null, false, new MessageObject(0, local, false, false), null, null, 0, 0);
    }

    @Test
    public void anAckedMessageTakesTheServerIdInStorage() throws Exception {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        MessagesStorage storage = sender.getMessagesStorage();
        ArrayList<TLRPC.Message> local = new ArrayList<>();
        local.add(message(-5, 555, 10));
        storage.saveMessages(local, true, false, false, 0, false, 0, 0);
        // The local copy is also registered as sending, so the test can see the ack remove it.
        sender.sendingMessages.put(-5, local.get(0));
        ArrayList<Object[]> posted = new ArrayList<>();
        sender.getNotificationCenter().addObserver((id, account, args) -> posted.add(args), NotificationCenter.messageReceivedByServer);

        TLRPC.Message acked = message(500, 555, 10);
        acked.send_state = 0;
        acked.message = "hi";
        storage.storageQueue.postRunnable(ack(sender, local.get(0), acked));
        drain(storage.storageQueue);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(sender.sendingMessages.get(-5));
        // The notification arguments are old id -5, new id 500, the acked message, dialog 10 as a
        // long, then 0L, -1 and false.
        assertArrayEquals(new Object[]{-5, 500, acked, 10L, 0L, -1, false}, posted.get(0));
        ArrayList<int[]> rows = rows(storage, 10);
        assertEquals(1, rows.size());
        // The pending row -5 is gone and one row remains under the server id 500 with send_state
        // 0; the random id 555 now points at 500.
        assertArrayEquals(new int[]{500, 0}, rows.get(0));
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT mid FROM randoms_v2 WHERE random_id = 555 AND uid = 10");
        assertTrue(cursor.next());
        assertEquals(500, cursor.intValue(0));
        cursor.dispose();
    }

    @Test
    public void theServerIdOfAMessageWhoseServerCopyIsStoredReplacesThePendingRow() throws Exception {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        MessagesStorage storage = sender.getMessagesStorage();
        ArrayList<TLRPC.Message> saved = new ArrayList<>();
        saved.add(message(-7, 777, 12));
        TLRPC.Message copy = message(700, 0, 12);
        copy.send_state = 0;
        saved.add(copy);
        storage.saveMessages(saved, true, false, false, 0, false, 0, 0);
        ArrayList<Object[]> posted = new ArrayList<>();
        sender.getNotificationCenter().addObserver((id, account, args) -> posted.add(args), NotificationCenter.messageReceivedByServer);

        TL_update.TL_updateMessageID update = new TL_update.TL_updateMessageID();
        update.id = 700;
        update.random_id = 777;
        // The update pairs random id 777 with server id 700, whose copy is already stored next to
        // the pending row -7.
        storage.storageQueue.postRunnable(new DispatchRunnable(sender.getMessagesController(), update, 12));
        drain(storage.storageQueue);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // This notification carries no message: old id -7 and new id 700 for dialog 12.
        assertArrayEquals(new Object[]{-7, 700, null, 12L, 0L, -1, false}, posted.get(0));
        ArrayList<int[]> rows = rows(storage, 12);
        // Instead of a second row with mid 700, the pending row is dropped and the stored copy
        // stays with send_state 0.
        assertEquals(1, rows.size());
        assertArrayEquals(new int[]{700, 0}, rows.get(0));
    }

    @Test
    public void anEphemeralMessageGoesOnceAckedButAWelcomeStays() throws Exception {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        MessagesStorage storage = sender.getMessagesStorage();
        // Both messages carry ttl 5; the welcome is a service message whose action adds a chat
        // user.
        TLRPC.Message ephemeral = message(600, 666, 11);
        ephemeral.ttl = 5;
        sender.getMessagesController().messagesById.put(600, new MessageObject(0, ephemeral, false, false));
        TLRPC.Message welcome = new TLRPC.TL_messageService();
        welcome.id = 601;
        welcome.peer_id = ephemeral.peer_id;
        welcome.ttl = 5;
        welcome.action = new TLRPC.TL_messageActionChatAddUser();

        // Both tasks go onto the same queue and are drained together.
        storage.storageQueue.postRunnable(ack(sender, ephemeral, ephemeral));
        storage.storageQueue.postRunnable(ack(sender, welcome, welcome));
        drain(storage.storageQueue);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ArrayList<int[]> rows = rows(storage, 11);
        // After the acks only the welcome 601 is stored, the ephemeral 600 is dropped from
        // messagesById, and no random-id row remains for dialog 11.
        assertEquals(1, rows.size());
        assertEquals(601, rows.get(0)[0]);
        assertNull(sender.getMessagesController().messagesById.get(600));
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT mid FROM randoms_v2 WHERE uid = 11");
        assertFalse(cursor.next());
        cursor.dispose();
    }

    @Test
    public void anAlbumIsSentGroupByGroupThroughTheSendQueue() throws Exception {
        AccountInfo account = AccountInfo.getInstance(0);
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        int before = sender.mediaGroups.size();
        ArrayList<Object> first = new ArrayList<>();
        first.add("a");
        ArrayList<Object> second = new ArrayList<>();
        second.add("b");
        // A counter shared by both groups of the album; the first task's completion runs the last
        // task.
        int[] remaining = {2};
        boolean[] finished = new boolean[1];
        SendGroupTask last = new SendGroupTask(second, remaining, account, 10, null, null, null, true, 0, null, 0, 2, null, null, () -> finished[0] = true);
        new SendGroupTask(first, remaining, account, 10, null, null, null, true, 0, null, 0, 1, null, null, last::run).run();
        // Two drain rounds cover the work posted by the first group and the work the second group
        // posts in turn.
        drain(AccountInstance2.sendQueue);

        assertTrue(finished[0]);
        assertEquals(0, remaining[0]);
        assertEquals(before + 2, sender.mediaGroups.size());
        // Each group is recorded in order with its group id as a long; the flag is true for the
        // first group and false for the second, the one that brings the counter to 0.
        assertArrayEquals(new Object[]{first, 1L, true}, sender.mediaGroups.get(before));
        assertArrayEquals(new Object[]{second, 2L, false}, sender.mediaGroups.get(before + 1));

        boolean[] skipped = new boolean[1];
        // An empty group runs its completion at once, before any draining, and records nothing.
        new SendGroupTask(new ArrayList<>(), remaining, account, 10, null, null, null, true, 0, null, 0, 3, null, null, () -> skipped[0] = true).run();
        assertTrue(skipped[0]);
        assertEquals(before + 2, sender.mediaGroups.size());
    }

    @Test
    public void aDocumentReplacesTheMediaOfAnEditedMessageOrIsSentAnew() {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        TLRPC.Message stored = message(700, 0, 12);
        stored.attachPath = "/files/a.pdf";
        MessageObject file = new MessageObject(0, stored, false, false);
        MessageObject edited = new MessageObject(0, message(701, 0, 12), false, false);
        TLRPC.TL_document document = new TLRPC.TL_document();
        HashMap<String, String> params = new HashMap<>();
        StoryInput story = new StoryInput();

        // With an editing message the send replaces that message's media: the document, the file
        // message's attach path, the caption and the peer are kept, but the story input is not.
        new MediaSendRunnable(edited, AccountInfo.getInstance(0), document, file, params, "cap", 12, null, null, null, null, false, 0, 0, null, story, 9, true, 0, null, 30).run();
        PendingSendMessage edit = sender.pendingSends.get(sender.pendingSends.size() - 1);
        assertSame(edited, edit.editingMessage);
        assertSame(document, edit.document);
        assertEquals("/files/a.pdf", edit.path);
        assertEquals("cap", edit.caption);
        assertEquals(12, edit.peer);
        assertNull(edit.storyInput);

        // Without an editing message it becomes a new send that carries the text, the story input
        // with id 9, and ttl 30.
        new MediaSendRunnable(null, AccountInfo.getInstance(0), document, file, params, "cap", 12, null, null, "text", null, false, 0, 0, null, story, 9, true, 0, null, 30).run();
        PendingSendMessage fresh = sender.pendingSends.get(sender.pendingSends.size() - 1);
        assertNull(fresh.editingMessage);
        assertEquals("/files/a.pdf", fresh.path);
        assertEquals("text", fresh.message);
        assertEquals(12, fresh.peer);
        assertSame(story, fresh.storyInput);
        assertEquals(9, fresh.storyId);
        assertEquals(30, fresh.ttl);
    }

    @Test
    public void aPasswordButtonWaitsForTheBotsAnswerOnceThePasswordIsChecked() throws Exception {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        MessageObject message = new MessageObject(0, message(800, 0, 13), false, false);
        TL_keyboard.KeyboardButtonProto button = new TL_keyboard.KeyboardButtonProto();
        button.data = new byte[]{1, 2};
        // The expected wait key joins the dialog 13, the message id 800 and the button data as
        // Arrays.toString prints it.
        String key = "13_800_[1, 2]";
        PasswordCheckCallback callback = new PasswordCheckCallback(message, sender, button, null, null, false);
        assertFalse(sender.waitingForCallback.contains(key));

        // The key is added as soon as the SRP check is handed over; the loop then idles the main
        // looper every 20 ms, up to about two seconds, until the bot's answer removes it.
        callback.onSrpCheck(new TLRPC.TL_inputCheckPasswordSRP());
        assertTrue(sender.waitingForCallback.contains(key));
        for (int i = 0; i < 100 && sender.waitingForCallback.contains(key); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(sender.waitingForCallback.contains(key));
    }

    @Test
    public void theViewersSendButtonSendsTheEditedPhotoToTheChat() {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        ArrayList<MediaPhoto> photos = new ArrayList<>();
        photos.add(new MediaPhoto(0, 0, "/dcim/a.jpg", 0, false, 10, 10));
        photos.add(new MediaPhoto(0, 0, "/dcim/b.jpg", 0, false, 10, 10));
        VideoEditedInfo info = new VideoEditedInfo();

        // The delegate sends the photo at the pressed index, here "/dcim/b.jpg", to the fragment's
        // peer 14, and attaches the edit info to both that photo and the send.
        new MediaSendDelegate(photos, ParentFragment.of(14)).sendButtonPressed(1, info, true, 0, 0, false);
        PendingSendMessage sent = sender.pendingSends.get(sender.pendingSends.size() - 1);
        assertEquals("/dcim/b.jpg", sent.path);
        assertEquals(14, sent.peer);
        assertSame(info, photos.get(1).videoEditedInfo);
        assertSame(info, sent.videoEditedInfo);

        // This constructor takes the fragment first; index 0 picks "/dcim/a.jpg", and schedule
        // date 1700, notify false, ttl 10 and the invert flag all reach the send.
        new MediaSendDelegate(ParentFragment.of(15), photos, 1).sendButtonPressed(0, info, false, 1700, 10, true);
        sent = sender.pendingSends.get(sender.pendingSends.size() - 1);
        assertEquals("/dcim/a.jpg", sent.path);
        assertEquals(15, sent.peer);
        assertEquals(1700, sent.scheduleDate);
        assertFalse(sent.notify);
        assertEquals(10, sent.ttl);
        assertTrue(sent.invertMedia);
    }

    @Test
    public void thePanelSendsThePhotoWithItsSelectionOnlyThroughItsDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        ChatInputView input = new ChatInputView(context);
        input.getInputField().setText("look");
        MediaPhoto photo = new MediaPhoto(0, 0, "/dcim/c.jpg", 0, false, 10, 10);
        // With no delegate set on the panel, the press falls to the panel's own send, seen through
        // sendPressed.
        new MediaSendDelegate(input, photo, 2).sendButtonPressed(0, null, true, 0, 0, false);
        assertTrue(input.sendPressed);

        ArrayList<Object[]> sends = new ArrayList<>();
        // With a delegate set and one item already selected, the delegate gets a single call with
        // the selection followed by the photo, and the field's text.
        input.delegate = (items, text, notify, date, period, amount, invert, value) -> sends.add(new Object[]{items, text.toString(), notify});
        input.selectedItems.add("picked");
        new MediaSendDelegate(input, photo, 2).sendButtonPressed(0, null, true, 0, 0, false);
        assertEquals(1, sends.size());
        ArrayList<?> items = (ArrayList<?>) sends.get(0)[0];
        assertEquals(2, items.size());
        assertSame(photo, items.get(1));
        assertEquals("look", sends.get(0)[1]);
    }

    @Test
    public void aPickedPhotoReplacesTheEditorsImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picked = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real PNG so the editor has a file to decode.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditor editor = new ImageEditor(context);
        assertFalse(editor.doneButton.isEnabled());
        // A photo with no path loads no bitmap into the editor.
        MediaSendDelegate delegate = new MediaSendDelegate(new ImageEditorHolder(editor), new MediaPhoto(0, 0, null, 0, false, 0, 0), 3);
        delegate.sendButtonPressed(0, null, true, 0, 0, false);
        assertNull(editor.currentBitmap);

        delegate = new MediaSendDelegate(new ImageEditorHolder(editor), new MediaPhoto(0, 0, picked.getPath(), 0, false, 40, 20), 3);
        // The 40 by 20 PNG becomes the editor's image, its done button is enabled, and exactly one
        // JPEG copy appears in the media cache directory.
        delegate.sendButtonPressed(0, null, true, 0, 0, false);
        assertEquals(picked, editor.currentImage.file);
        assertEquals(40, editor.currentBitmap.getWidth());
        assertTrue(editor.doneButton.isEnabled());
        File[] copies = FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, copies.length);
    }
}
