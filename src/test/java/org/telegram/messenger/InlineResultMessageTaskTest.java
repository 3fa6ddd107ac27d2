/*
 * Runs InlineResultMessageTask directly and inspects the PendingSendMessage entries it queues on
 * AccountInstance2. A photo result with story arguments queues a send that carries the message
 * text, the peer, the content URL as its path and every story field. A document result first puts
 * its bitmap into ImageLoader's memory cache under the given key, then queues the document with
 * its caption. A result with neither a photo nor a document queues nothing.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.StoryViewer;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InlineResultMessageTaskTest {

    /**
     * Builds a result whose message text and content URL show up later as the pending send's
     * message and path.
     */
    private static TLRPC.BotInlineResult result(String text) {
        TLRPC.BotInlineResult result = new TLRPC.BotInlineResult();
        result.send_message = new TLRPC.BotInlineMessage();
        result.send_message.message = text;
        result.content = new TLRPC.WebDocument();
        result.content.url = "http://127.0.0.1/p.jpg";
        return result;
    }

    @Test
    public void inlinePhotoIsSentAsAStoryReply() {
        AccountInstance2 sender = AccountInstance2.getInstance(0);
        // Clears earlier sends so indexes 0 and 1 refer to this test's sends.
        sender.pendingSends.clear();
        TLRPC.BotInlineResult result = result("look");
        TLRPC.TL_photo photo = new TLRPC.TL_photo();
        StoryInput story = new StoryInput();
        TL_stories.StoryItem item = new TL_stories.StoryItem();
        StoryViewer viewer = new StoryViewer();

        // Per the assertions, 5 is the peer, and 77 and 1000 become the story id and expiry on the
        // pending send.
        new InlineResultMessageTask(null, null, null, null, 5, null, null, result, new HashMap(), true, 0,
                photo, null, story, item, viewer, 77, 1000, AccountInfo.getInstance(0)).run();
        PendingSendMessage pending = sender.pendingSends.get(0);
        assertSame(photo, pending.photo);
        assertEquals("look", pending.message);
        assertEquals(5, pending.peer);
        assertEquals("http://127.0.0.1/p.jpg", pending.path);
        assertSame(story, pending.storyInput);
        assertSame(item, pending.storyItem);
        assertSame(viewer, pending.storyViewer);
        assertEquals(77, pending.storyId);
        assertEquals(1000, pending.storyExpire);

        // A document puts its prepared picture into the image cache first; no media sends nothing.
        TLRPC.TL_document document = new TLRPC.TL_document();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new InlineResultMessageTask(document, new Bitmap[]{bitmap}, new String[]{"doc_key"}, "cap", 5, null, null,
                result("file"), null, true, 0, null, null, null, null, null, 0, 0, AccountInfo.getInstance(0)).run();
        // The cache entry is a BitmapDrawable wrapping the very bitmap that was passed in.
        assertSame(bitmap, ((BitmapDrawable) ImageLoader.getInstance().memCache.get("doc_key")).getBitmap());
        assertSame(document, sender.pendingSends.get(1).document);
        assertEquals("cap", sender.pendingSends.get(1).caption);
        assertNull(sender.pendingSends.get(1).storyInput);

        new InlineResultMessageTask(null, null, null, null, 5, null, null, result("none"), null, true, 0,
                null, null, null, null, null, 0, 0, AccountInfo.getInstance(0)).run();
        // The third run added nothing, and the document send keeps notify set.
        assertEquals(2, sender.pendingSends.size());
        assertTrue(sender.pendingSends.get(1).notify);
    }
}
