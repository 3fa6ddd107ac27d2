/*
 * Checks that AttachmentFileResolver derives a cache file name and location for an inline bot
 * result whose content is a web document, and reports whether that file already exists. The
 * resolver runs synchronously and the main looper is drained afterwards, so anything posted back
 * to the main thread is visible before the asserts.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AttachmentFileResolverTest {

    /**
     * Builds a request with content type 3 whose inline result carries only a web document URL,
     * the minimal input the resolver reads here.
     */
    private static InlineMediaRequest voice(String url) {
        InlineMediaRequest item = new InlineMediaRequest();
        item.contentType = 3;
        item.inlineResult = new TLRPC.BotInlineResult();
        TLRPC.TL_webDocument content = new TLRPC.TL_webDocument();
        content.url = url;
        item.inlineResult.content = content;
        return item;
    }

    private static void resolve(InlineMediaRequest item) {
        new AttachmentFileResolver(item, true).run();
        // Draining the looper after run() lets any main-thread follow-up land before the fields
        // are read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webVoiceFileIsNamedFromItsUrlAndFoundOnDisk() throws Exception {
        // Only the setup of LaunchActivity matters here; the instance is not kept.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        String url = "http://x/a.ogg";
        InlineMediaRequest item = voice(url);
        resolve(item);
        // The name is the MD5 of the full URL plus the .ogg suffix, placed in FileLoader directory
        // 4.
        assertEquals(Utilities.MD5(url) + ".ogg", item.fileName);
        assertEquals(new File(FileLoader.getDirectory(4), item.fileName), item.cacheFile);
        assertFalse(item.fileExists);
        assertTrue(item.showProgress);

        // Creating the empty cache file and resolving again flips fileExists to true, so existence
        // is checked on every run rather than remembered.
        assertTrue(item.cacheFile.createNewFile());
        resolve(item);
        assertTrue(item.fileExists);

        // A URL with no extension still gets the .ogg suffix.
        InlineMediaRequest plain = voice("http://x/voice");
        resolve(plain);
        assertEquals(Utilities.MD5("http://x/voice") + ".ogg", plain.fileName);

        // A request with no content yields no name and reports the file missing, without throwing.
        InlineMediaRequest nothing = new InlineMediaRequest();
        nothing.contentType = 3;
        nothing.inlineResult = new TLRPC.BotInlineResult();
        resolve(nothing);
        assertNull(nothing.fileName);
        assertFalse(nothing.fileExists);
    }
}
