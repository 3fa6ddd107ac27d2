/*
 * Checks that small task objects posted to the UI thread reach the loader and file-reference
 * controller methods they wrap. Each test posts or runs the tasks, drains the Robolectric main
 * looper, and then reads the records the targets keep: the operation's stream list, the loader's
 * set of loading files and its document events, and the controller's response and request-step
 * logs.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderTasksTest {

    @Test
    public void postedLoaderTasksReachTheirHandlers() {
        FileLoader loader = FileLoader.getInstance(0);
        // The name is put in loadingFiles first so that its removal by a posted task can be seen.
        loader.loadingFiles.add("a.jpg");
        TLRPC.Document document = new TLRPC.TL_document();
        AndroidUtilities.runOnUIThread(new FileLoaderRunnable(loader, "a.jpg", 1));
        AndroidUtilities.runOnUIThread(new FileLoadTask2(loader, document, true, 1));
        FileLoadOperation operation = new FileLoadOperation(0);
        FileLoadOperationStream stream = new FileLoadOperationStream();
        AndroidUtilities.runOnUIThread(new FileLoadTask(operation, stream, -1));
        // All three posted tasks run here, in the order they were posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The stream task added its stream, paired with a false flag, as the operation's first
        // stream entry.
        assertArrayEquals(new Object[]{stream, false}, operation.streams.get(0));
        assertFalse(loader.loadingFiles.contains("a.jpg"));
        assertEquals(1, loader.documentEvents.size());
        // Exactly one document event is recorded, carrying the document, the true flag passed in
        // and a trailing false.
        assertArrayEquals(new Object[]{document, true, false}, loader.documentEvents.get(0));
    }

    @Test
    public void fileReferenceRepliesAndStepsReachTheirHandlers() {
        FileRefController controller = new FileRefController();
        TLRPC.TL_error error = new TLRPC.TL_error();
        // With code 21 and an error, the reply goes to onEmojiStatusesResponse with location,
        // parent, a null response and the error, in that order; both handlers run synchronously.
        new FileRefResponseHandler(controller, "loc", "parent", 21).run(null, error);
        // Code 22 with neither response nor error is logged as onDocumentResponse.
        new FileRefResponseHandler(controller, "loc", "parent", 22).run(null, null);
        FileRefRequest request = new FileRefRequest();
        // Code 2 on the UI thread asks the controller to repeat the given request.
        AndroidUtilities.runOnUIThread(new FileRefTask(controller, request, 2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"onEmojiStatusesResponse", "loc", "parent", null, error}, controller.responses.get(0));
        assertEquals("onDocumentResponse", controller.responses.get(1)[0]);
        assertArrayEquals(new Object[]{"repeatRequest", request}, controller.requestSteps.get(0));
    }
}
