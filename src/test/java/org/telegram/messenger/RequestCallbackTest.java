/*
 * Tests two uses of RequestCallback, one finishing a pending LocaleController language request and
 * one passing an upload answer to a MediaUploadListener, by sending a real request through
 * ConnectionsManager and forwarding its answer to the callback.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    /**
     * Whatever the request answers is handed to the callback; the latch fails the test if no
     * answer comes within five seconds, and idling the main looper then runs the work the callback
     * posted there.
     */
    private static void sendUnanswered(RequestCallback callback) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_messages_getPeerDialogs(), (response, error) -> {
            callback.run(response, error);
            answered.countDown();
        });
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnansweredLanguageRequestIsClearedAndFinished() throws InterruptedException {
        LocaleController controller = LocaleController.getInstance();
        PendingLangRequest request = new PendingLangRequest(7);
        controller.pendingRequests.put("de", request);
        int[] done = new int[1];

        // The callback is built for the "de" entry; after the answer that entry is removed and the
        // completion has run exactly once.
        sendUnanswered(new RequestCallback(controller, "de", request, new LanguageInfo("de", 1), 2, () -> done[0]++, 0));

        assertNull(controller.pendingRequests.get("de"));
        assertEquals(1, done[0]);
    }

    @Test
    public void anUploadAnswerReachesItsListener() throws InterruptedException {
        TLRPC.InputFile file = new TLRPC.InputFile();
        Object[] told = new Object[3];
        MediaUploadListener listener = (TLObject response, TLRPC.InputFile inputFile, TLRPC.InputMedia inputMedia, int requestId, String key) -> {
            told[0] = inputFile;
            told[1] = requestId;
            told[2] = key;
        };

        // The listener is expected to get the same InputFile instance, request id 4 and key "doc"
        // that the callback was built with.
        sendUnanswered(new RequestCallback(AccountInstance.getInstance(0), file, new TLRPC.InputMedia(), listener, 4, "doc"));

        assertSame(file, told[0]);
        assertEquals(4, told[1]);
        assertEquals("doc", told[2]);
    }
}
