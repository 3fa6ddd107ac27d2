/*
 * Tests MultiRpcCallback as the completion handler for two requests. One is a channel username
 * toggle, where the state changes only when the server returns true. The other is an inline bot
 * query, where a reply is kept only if it matches the loader's current query. Each response's
 * main-looper work is run with idle() before asserting.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.UsernameEditor;
import org.telegram.ui.Stories.recorder.InlineResultsLoader;

@RunWith(RobolectricTestRunner.class)
public class MultiRpcCallbackTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUsernameToggleIsAppliedOnlyWhenTheServerAgrees() {
        UsernameEditor editor = new UsernameEditor();
        TLRPC.TL_channels_toggleUsername request = new TLRPC.TL_channels_toggleUsername();
        request.username = "news";
        request.active = true;
        TLRPC.TL_username username = new TLRPC.TL_username();
        username.username = "news";
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "USERNAMES_ACTIVE_TOO_MUCH";

        // On an error the username stays inactive and the server's error text is kept on the
        // editor.
        new MultiRpcCallback(editor, request, username, true, 4).run(null, error);
        idle();
        assertFalse(username.active);
        assertEquals("USERNAMES_ACTIVE_TOO_MUCH", editor.lastError);

        // On success the username takes the request's active value and the stored error is
        // cleared.
        new MultiRpcCallback(editor, request, username, true, 4).run(new TLRPC.TL_boolTrue(), null);
        idle();
        assertTrue(username.active);
        assertNull(editor.lastError);
    }

    @Test
    public void inlineResultsAreTakenForTheLastQueryOnly() {
        InlineResultsLoader loader = new InlineResultsLoader();
        // The loader's current query is "cats", so the reply for "ca" is stale and must be
        // dropped.
        loader.query = "cats";
        loader.loading = true;
        TLRPC.TL_messages_getInlineBotResults request = new TLRPC.TL_messages_getInlineBotResults();
        TLRPC.messages_BotResults stale = new TLRPC.messages_BotResults();
        stale.results.add(new TLRPC.BotInlineResult());
        TLRPC.messages_BotResults fresh = new TLRPC.messages_BotResults();
        TLRPC.BotInlineResult result = new TLRPC.BotInlineResult();
        fresh.results.add(result);

        new MultiRpcCallback(loader, false, request, "ca").run(stale, null);
        new MultiRpcCallback(loader, false, request, "cats").run(fresh, null);
        idle();

        // Only the reply matching the current query is taken. It clears the loading flag and its
        // results replace the loader's list.
        assertFalse(loader.loading);
        assertEquals(List.of(result), loader.results);
    }
}
