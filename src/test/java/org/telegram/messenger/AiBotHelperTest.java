/*
 * Tests AiBotHelper with a launched activity, a chat fragment for dialog 10, a remote config that
 * gives the bot's username in Base64, and user 77 as that bot. askAiBot reports through a
 * callback; here 0 means success, 2 failure, and 1 comes only from the no_credit reply. A sign
 * cached in the ai_tools preferences skips the sign query, and signRequestId shows whether a query
 * is pending. MultiTaskRunnable handles service replies and writes accepted text into the
 * message's aiResults and its stored row. sendAiCommand and sendSummarize send commands to the
 * bot's chat.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ParentFragment;

@RunWith(RobolectricTestRunner.class)
public class AiBotHelperTest {

    private LaunchActivity activity;
    private ParentFragment fragment;
    private AiBotHelper helper;
    /**
     * Collects every value passed to the result callbacks, in order; the tests read it by call
     * position.
     */
    private final ArrayList<Object> results = new ArrayList<>();

    private static TLRPC.User user(long id, String username, boolean bot) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.username = username;
        user.bot = bot;
        return user;
    }

    private static MessageObject message(int id, long dialogId, String text) {
        TLRPC.Message message = new TLRPC.Message();
        message.id = id;
        message.message = text;
        message.peer_id = new TLRPC.Peer();
        message.peer_id.user_id = dialogId;
        return new MessageObject(0, message, false, false);
    }

    private static SharedPreferences aiTools() {
        // Preferences that hold the cached sign and its expiry; setUp clears them so each test
        // starts without a sign.
        return ApplicationContextHolder.applicationContext.getSharedPreferences("ai_tools", 0);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to five seconds for a marker posted to the global queue to run, then runs
     * main-looper tasks that work may have posted back.
     */
    private static void awaitGlobalQueue() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        idle();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string.
     */
    private boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks for the resource's text anywhere under the activity's content view, where the snackbar
     * is expected to appear.
     */
    private boolean snackbarShows(int resId) {
        return showsText(activity.findViewById(android.R.id.content), activity.getString(resId));
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        fragment = ParentFragment.of(10);
        activity.presentFragment(fragment);
        // The bot's username comes through the config in Base64; user 77 below has that username
        // and is a bot, which askAiBot needs.
        RemoteConfig.getInstance().loadFromJson(new JSONObject().put("ai_bot", Base64.encodeToString("TestAiBot".getBytes(), Base64.NO_WRAP)));
        MessagesController controller = MessagesController.getInstance(0);
        controller.putUser(user(77, "TestAiBot", true), false);
        controller.putUser(user(1, "me", false), false);
        UserConfig.getInstance(0).clientUserId = 1;
        aiTools().edit().clear().commit();
        helper = new AiBotHelper(controller);
    }

    @Test
    public void askWithACachedSignGoesToTheServiceAndItsAnswerIsStoredInTheMessage() throws Exception {
        // The expiry is an hour ahead, so the cached sign counts as valid.
        aiTools().edit().putString("sign", "S1").putLong("sign_expire", System.currentTimeMillis() + 3600_000L).commit();
        MessagesStorage storage = MessagesStorage.getInstance(0);
        // The message row (mid 5, uid 10) must exist for the answer to be stored; the table is
        // emptied first so the later query finds only this row.
        storage.database.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        storage.database.executeFast("INSERT INTO messages_v2(mid, uid, out) VALUES(5, 10, 0)").stepThis().dispose();
        MessageObject messageObject = message(5, 10, "A long text");

        helper.askAiBot(fragment, messageObject, 2, results::add);
        // The cached sign is used: no sign query is sent, and the text goes to the AI service,
        // which this build can't reach, so the ask fails.
        assertEquals(0, helper.signRequestId);
        awaitGlobalQueue();
        // 2 marks the failed ask.
        assertEquals(2, results.get(0));

        // The service's answer, handed to the reply handler the service client feeds.
        new MultiTaskRunnable(helper, new AiHttpClient.Response(200, " Summary, see https://example.com "), results::add, fragment, messageObject, 2).run();

        assertEquals(0, results.get(1));
        ArrayList<TLRPC.TL_textWithEntities> aiResults = messageObject.messageOwner.aiResults;
        // aiResults has five slots and only slot 2, the one asked for, gets text; slot 1 stays
        // null.
        assertEquals(5, aiResults.size());
        assertEquals("Summary, see https://example.com", aiResults.get(2).text);
        assertNull(aiResults.get(1).text);
        assertEquals(1, aiResults.get(2).entities.size());
        assertEquals("https://example.com", aiResults.get(2).entities.get(0).url);
        assertEquals(13, aiResults.get(2).entities.get(0).offset);
        // Runs an empty task on the storage queue so the write queued by the handler has finished
        // before the row is read.
        StorageChecksTest.runOnStorageQueue(storage, () -> { });
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM messages_v2 WHERE mid = 5 AND uid = 10");
        assertTrue(cursor.next());
        NativeByteBuffer data = cursor.byteBufferValue(0);
        // The blob holds the serialized message; its first int is the constructor id that
        // TLdeserialize uses to pick the type.
        TLRPC.Message stored = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        assertEquals("A long text", stored.message);
        assertEquals("Summary, see https://example.com", stored.aiResults.get(2).text);
        assertEquals("https://example.com", stored.aiResults.get(2).entities.get(0).url);
        cursor.dispose();

        // A new answer for the same slot replaces the old answer's entities.
        new MultiTaskRunnable(helper, new AiHttpClient.Response(200, "Short"), results::add, fragment, messageObject, 2).run();
        assertEquals("Short", aiResults.get(2).text);
        assertTrue(aiResults.get(2).entities.isEmpty());
    }

    @Test
    public void signQueryRunsOnceAtATimeAndItsFailedReplyEndsTheAsk() throws Exception {
        helper.askAiBot(fragment, message(5, 10, "text"), 0, results::add);
        // With no cached sign, askAiBot sends a sign query and keeps its id until the reply comes.
        int requestId = helper.signRequestId;
        assertNotEquals(0, requestId);

        // Another ask while the sign query is out gets 2 at once and sends no second query.
        helper.askAiBot(fragment, message(6, 10, "more"), 0, results::add);
        assertEquals(1, results.size());
        assertEquals(2, results.get(0));
        assertEquals(requestId, helper.signRequestId);

        // The server can't be reached: the reply is an error, so no sign comes.
        for (int i = 0; i < 50 && results.size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(0, helper.signRequestId);
        assertEquals(2, results.get(1));
        assertTrue(snackbarShows(R.string.AIServiceUnavailable));
    }

    @Test
    public void askNeedsATextAndABot() throws Exception {
        // Replaces user 77 with a non-bot, so the bot check fails.
        MessagesController.getInstance(0).putUser(user(77, "TestAiBot", false), false);

        // An empty text fails at once with 2.
        helper.askAiBot(fragment, message(5, 10, ""), 0, results::add);
        assertEquals(2, results.get(0));

        // With a text but no bot, only the snackbar shows: no callback value and no sign query.
        helper.askAiBot(fragment, message(5, 10, "text"), 0, results::add);
        assertEquals(1, results.size());
        assertEquals(0, helper.signRequestId);
        assertTrue(snackbarShows(R.string.AIServiceUnavailable));

        // An empty bot name in the config also fails with 2.
        RemoteConfig.getInstance().loadFromJson(new JSONObject().put("ai_bot", ""));
        helper.askAiBot(fragment, message(5, 10, "text"), 0, results::add);
        assertEquals(2, results.get(1));
    }

    @Test
    public void serviceAnswersOtherThanATextFail() {
        MessageObject messageObject = message(5, 10, "text");
        // A null response, status 500, no_credit and blocked give 2, 2, 1 and 2 in turn; the
        // blocked reply also shows its own snackbar.
        new MultiTaskRunnable(helper, null, results::add, fragment, messageObject, 0).run();
        new MultiTaskRunnable(helper, new AiHttpClient.Response(500, "Summary"), results::add, fragment, messageObject, 0).run();
        new MultiTaskRunnable(helper, new AiHttpClient.Response(200, "graph_res::no_credit"), results::add, fragment, messageObject, 0).run();
        new MultiTaskRunnable(helper, new AiHttpClient.Response(200, "graph_res::blocked"), results::add, fragment, messageObject, 0).run();
        assertEquals(java.util.List.of(2, 2, 1, 2), results);
        assertTrue(snackbarShows(R.string.AIServiceBlocked));
        // None of these failures writes aiResults.
        assertNull(messageObject.messageOwner.aiResults);

        // A sign error drops the cached sign, so the next ask queries a new one.
        aiTools().edit().putString("sign", "S1").putLong("sign_expire", System.currentTimeMillis() + 3600_000L).commit();
        // The sign error is still recognized with other letter case and surrounding spaces.
        new MultiTaskRunnable(helper, new AiHttpClient.Response(200, " GRAPH_RES::SIGN_ERR "), results::add, fragment, messageObject, 0).run();
        assertEquals(2, results.get(4));
        // Both the sign and its expiry are removed.
        assertTrue(aiTools().getAll().isEmpty());
    }

    @Test
    public void aiCommandsGoToTheBotsChat() {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        int sent = sender.sendingMessages.size();

        // Command index 5 sends nothing.
        AiBotHelper.sendAiCommand(fragment, message(5, 10, "hi"), 5);
        assertEquals(sent, sender.sendingMessages.size());

        // Index 1 sends "/key_points" followed by the message text to dialog 77 and opens that
        // chat.
        AiBotHelper.sendAiCommand(fragment, message(5, 10, "hi"), 1);
        assertEquals(sent + 1, sender.sendingMessages.size());
        TLRPC.Message command = sender.sendingMessages.valueAt(0);
        assertEquals("/key_points hi", command.message);
        assertEquals(77, command.dialog_id);
        assertEquals(77, ((ParentFragment) LaunchActivity.getLastFragment()).getDialogId());

        ParentFragment chat = ParentFragment.of(10);
        activity.presentFragment(chat);
        // sendSummarize from chat 10 opens a new fragment for the bot's dialog rather than staying
        // in chat 10.
        AiBotHelper.sendSummarize(chat);
        assertNotSame(chat, LaunchActivity.getLastFragment());
        assertEquals(77, ((ParentFragment) LaunchActivity.getLastFragment()).getDialogId());
    }
}
