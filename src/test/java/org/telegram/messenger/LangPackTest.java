package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LangPackTest {

    @Test
    public void differenceReplyClearsItsRequestAndAppliesThePack() {
        LocaleController controller = LocaleController.getInstance();
        PendingLangRequest pending = new PendingLangRequest();
        controller.pendingRequests.put("en", pending);
        LanguageInfo language = new LanguageInfo();
        int[] done = new int[1];

        new ResponseForwarder(controller, "en", pending, language, 7, () -> done[0]++, 0).run(new TLRPC.TL_langPackDifference(), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.pendingRequests.isEmpty());
        assertEquals(7, language.version);
        assertEquals(1, done[0]);

        // No difference in the reply: only the callback runs, and a newer request under the key stays.
        PendingLangRequest newer = new PendingLangRequest();
        controller.pendingRequests.put("en", newer);
        new ResponseForwarder(controller, "en", pending, language, 9, () -> done[0]++, 1).run(null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(newer, controller.pendingRequests.get("en"));
        assertEquals(7, language.version);
        assertEquals(2, done[0]);
    }

    @Test
    public void patchIsRecordedOnTheUiThreadAfterOnDone() throws Exception {
        LocaleController controller = LocaleController.getInstance();
        controller.langPackPatching = true;
        ArrayList<Boolean> patchingSeen = new ArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(() -> {
            new LangPackPatchRunnable(controller, "en", () -> patchingSeen.add(controller.langPackPatching), 0).run();
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertTrue(patchingSeen.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, patchingSeen.size());
        assertTrue(patchingSeen.get(0));
        assertFalse(controller.langPackPatching);
        assertTrue(MessagesController.getGlobalMainSettings().getBoolean("langpack_patcheden", false));
    }
}
