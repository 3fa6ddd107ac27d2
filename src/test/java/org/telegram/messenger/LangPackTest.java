/*
 * Runs ResponseForwarder and LangPackPatchRunnable directly against the LocaleController
 * singleton, draining the main looper so their posted work has run before each check.
 */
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

@RunWith(RobolectricTestRunner.class)
public class LangPackTest {

    @Test
    public void answeredRequestIsClearedAndItsDifferenceApplied() {
        LocaleController controller = LocaleController.getInstance();
        int[] done = new int[1];
        PendingLangRequest request = new PendingLangRequest(1);
        LanguageInfo english = new LanguageInfo("en", 3);
        controller.pendingRequests.put("en", request);
        // A null response removes the matching pending request and runs the callback, but leaves
        // the version at 3.
        new ResponseForwarder(controller, "en", request, english, 5, () -> done[0]++, 0).run(null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.pendingRequests.isEmpty());
        assertEquals(1, done[0]);
        assertEquals(3, english.version);

        PendingLangRequest newer = new PendingLangRequest(2);
        controller.pendingRequests.put("en", newer);
        // A difference that answers the old request leaves the newer pending request in place, yet
        // still runs the callback and moves the version to the passed 5.
        new ResponseForwarder(controller, "en", request, english, 5, () -> done[0]++, 1).run(new TLRPC.TL_langPackDifference(), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(newer, controller.pendingRequests.get("en"));
        assertEquals(2, done[0]);
        assertEquals(5, english.version);
        // Clears the shared singleton so other tests start with no pending requests.
        controller.pendingRequests.clear();
    }

    @Test
    public void patchIsRecordedOnTheUiThread() {
        LocaleController controller = LocaleController.getInstance();
        controller.langPackPatching = true;
        boolean[] sawPatching = new boolean[1];
        // The flag stays true until the main looper runs the posted step, and that step sees it
        // still true before clearing it and storing "langpack_patcheden".
        new LangPackPatchRunnable(controller, "en", () -> sawPatching[0] = controller.langPackPatching, 0).run();
        assertTrue(controller.langPackPatching);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sawPatching[0]);
        assertFalse(controller.langPackPatching);
        assertTrue(MessagesController.getGlobalMainSettings().getBoolean("langpack_patcheden", false));
    }
}
