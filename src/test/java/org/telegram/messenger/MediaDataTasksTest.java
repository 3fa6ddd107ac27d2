/*
 * Runs MediaDataCallback, MediaDataTask2, MessageTaskRunnable and MediaDataTask against
 * MediaDataController and checks what each one passes on. The first test mixes callbacks run
 * directly, which record at once, with runnables posted to the main looper, which record only
 * after it is idled. The second test checks that AI steps reach the controller's static aiSteps
 * log and that completion results come back through an AiResultCallback.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class MediaDataTasksTest {

    @Test
    public void repliesAndListsReachTheirHandlers() {
        MediaDataController controller = MediaDataController.getInstance(0);
        TLRPC.TL_error error = new TLRPC.TL_error();
        // These callbacks run directly, so their responses are recorded before any posted task.
        // Code 8 is expected to record onTopicIconsResponse with the null response and this exact
        // error object, and code 99 onAttachMenuBotsResponse.
        new MediaDataCallback(controller, 8).run(null, error);
        new MediaDataCallback(controller, 99).run(null, null);
        ArrayList<Object> list = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new MediaDataTask2(controller, list, 1));
        DialogInfo dialog = new DialogInfo();
        TLRPC.Message message = new TLRPC.Message();
        AndroidUtilities.runOnUIThread(new MessageTaskRunnable(controller, dialog, message));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The message step records false first, then the dialog and the message in the order they
        // were passed to the runnable.
        assertArrayEquals(new Object[]{false, dialog, message}, controller.messageSteps.get(0));
        assertEquals(2, controller.responses.size());
        assertArrayEquals(new Object[]{"onTopicIconsResponse", null, error}, controller.responses.get(0));
        assertEquals("onAttachMenuBotsResponse", controller.responses.get(1)[0]);
        // The list task records false and the same list instance that was handed to it.
        assertArrayEquals(new Object[]{false, list}, controller.loadedLists.get(0));
    }

    @Test
    public void aiStepsReachTheControllerAndCompletionKindsReport() {
        ArrayList<Object> results = new ArrayList<>();
        AiResultCallback callback = results::add;
        AndroidUtilities.runOnUIThread(new MediaDataTask(1, callback));
        // This task gets a null callback, so any result it has has nowhere to go and adds nothing
        // to results.
        AndroidUtilities.runOnUIThread(new MediaDataTask(8, null));
        AndroidUtilities.runOnUIThread(new MediaDataTask(7, callback));
        AndroidUtilities.runOnUIThread(new MediaDataTask(10, callback));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // aiSteps is static and shared across tests, so only its last entry is checked: it must be
        // startAiRequest carrying the same callback instance.
        assertArrayEquals(new Object[]{"startAiRequest", callback}, MediaDataController.aiSteps.get(MediaDataController.aiSteps.size() - 1));
        // Three tasks carry the callback, but exactly two results are expected, null before TRUE.
        // Comparing as a list also fixes their order.
        assertEquals(java.util.Arrays.asList(null, Boolean.TRUE), results);
    }
}
