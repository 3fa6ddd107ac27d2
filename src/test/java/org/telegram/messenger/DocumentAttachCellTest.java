/*
 * Tests the cell that shows a page's document block by building a page with one PDF, attaching the
 * cell to a host view and driving it with synthetic taps. The first test walks the cell through
 * three states. Before download it has state 1 and icon 2. A tap records a load request and moves
 * it to state 2 and icon 3. After onSuccessDownload it has state 0 and icon 5, and a tap starts a
 * VIEW intent with a content URI. A tap on the drawn menu area then reaches the delegate. The
 * other tests cover a block with no matching document, a host that is not an Activity, and a
 * horizontally offset page.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Cells.MessageCellDelegate;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DocumentAttachCellTest {

    /**
     * Adds a document with id 42 to the page and returns a block that points at id 42, so the cell
     * can find it among the page's documents. The size 2 * 1024 * 1024 = 2097152 bytes is what the
     * first test expects to see rendered as "2.0 MB".
     */
    private static TL_iv.pageBlockDocument report(TL_iv.RichMessage page) {
        TLRPC.Document document = new TLRPC.Document();
        document.id = 42;
        document.dc_id = 2;
        document.size = 2 * 1024 * 1024;
        document.mime_type = "application/pdf";
        TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
        name.file_name = "report.pdf";
        document.attributes.add(name);
        page.documents.add(document);
        TL_iv.pageBlockDocument block = new TL_iv.pageBlockDocument();
        block.document_id = 42;
        return block;
    }

    /* FileProvider keeps each authority's folders in a static map, and every test has a data folder of its own. */
    static void forgetProviderFolders() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the library has no field of this name,
        // so the test fails here rather than reading stale folders later.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP at the same point 40 ms later. Both events carry the
     * same down time, so the cell sees them as one gesture.
     */
    private static void tap(DocumentAttachCell cell, float x, float y) {
        long t = SystemClock.uptimeMillis();
        cell.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void documentDownloadsOnTapThenOpensAndOffersItsMenu() throws Exception {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        TL_iv.pageBlockDocument block = report(page);
        PageContext context = PageFixtures.context(page);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHandler host = new LinkHandler(activity);
        activity.setContentView(host);
        ArrayList<View> menus = new ArrayList<>();
        context.cell = host;
        context.cellDelegate = new MessageCellDelegate() {
            @Override
            public boolean canShowMenu(LinkHandler cell) {
                return true;
            }

            @Override
            public void showDocumentMenu(LinkHandler cell, TLRPC.Document document, View anchor) {
                menus.add(anchor);
            }
        };

        // The cell is 600 wide, and with this rect the test expects a measured height of 68.
        DocumentAttachCell cell = new DocumentAttachCell(context, new Rect(0, 4, 0, 4), 600, block);
        cell.attach(host);
        assertEquals(68, cell.getHeight());
        assertEquals("report.pdf", cell.titleLayout.getText().toString());
        assertEquals("2.0 MB", cell.sizeLayout.getText().toString());
        assertEquals(1, cell.downloadState);
        assertEquals(2, cell.progress.getIcon());
        String name = FileLoader.getAttachFileName(cell.document);
        // Being registered under the file name is what lets the download callbacks, such as
        // onSuccessDownload below, reach this cell.
        assertTrue(DownloadController.getInstance(0).getLoadingFileObservers(name).contains(cell));

        tap(cell, 30, 30);
        // The newest entry in loadRequests is the one the tap just made; slot 0 must be the cell's
        // own document object.
        Object[] request = FileLoader.getInstance(0).loadRequests.get(FileLoader.getInstance(0).loadRequests.size() - 1);
        assertSame(cell.document, request[0]);
        assertEquals(1, request[2]);
        assertEquals(1, request[3]);
        assertEquals(2, cell.downloadState);
        assertEquals(3, cell.progress.getIcon());

        // An empty file at the attach path is enough for the cell to treat the document as
        // present. The check passes whether the file was just created or was already there.
        File file = FileLoader.getInstance(0).getPathToAttach(cell.document, true);
        try {
            assertTrue(file.createNewFile() || file.exists());
            forgetProviderFolders();
            // Calling onSuccessDownload directly delivers the callback the loader would send, so
            // no real transfer is needed.
            cell.onSuccessDownload(name);
            assertEquals(0, cell.downloadState);
            assertEquals(5, cell.progress.getIcon());
            tap(cell, 30, 30);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/pdf", intent.getType());
            assertEquals("content", intent.getData().getScheme());
        } finally {
            // Deleting the file in finally keeps later tests from finding the document already
            // present.
            file.delete();
        }

        // The cell is drawn before menuRect is read, and the rectangle is then expected to be
        // non-empty so that a tap at its centre can hit it.
        cell.draw(new Canvas(Bitmap.createBitmap(600, 68, Bitmap.Config.ARGB_8888)));
        assertFalse(cell.menuRect.isEmpty());
        tap(cell, cell.menuRect.centerX(), cell.menuRect.centerY());
        assertEquals(1, menus.size());
        // The delegate gets the host view as its anchor, not the cell itself.
        assertSame(host, menus.get(0));
    }

    @Test
    public void missingDocumentDrawsNothingAndANonActivityOnlyClicks() throws Exception {
        // The page has no documents, so block id 9 matches nothing: the document stays null, the
        // icon is 4 and drawing leaves the sampled pixel fully transparent.
        PageContext context = PageFixtures.context(new TL_iv.RichMessage());
        TL_iv.pageBlockDocument block = new TL_iv.pageBlockDocument();
        block.document_id = 9;
        DocumentAttachCell missing = new DocumentAttachCell(context, new Rect(), 600, block);
        assertNull(missing.document);
        assertEquals(4, missing.progress.getIcon());
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        missing.draw(new Canvas(bitmap));
        assertEquals(0, bitmap.getPixel(30, 30));

        TL_iv.RichMessage page = new TL_iv.RichMessage();
        DocumentAttachCell cell = new DocumentAttachCell(PageFixtures.context(page), new Rect(), 600, report(page));
        // A plain View built from the application context stands in for a host that is not an
        // Activity. Even with the file present and state 0, the tap must start no activity.
        View plain = new View(ApplicationContextHolder.applicationContext);
        cell.attach(plain);
        File file = FileLoader.getInstance(0).getPathToAttach(cell.document, true);
        try {
            assertTrue(file.createNewFile() || file.exists());
            cell.updateStatus(false);
            assertEquals(0, cell.downloadState);
            tap(cell, 30, 30);
            assertNull(shadowOf((android.app.Application) ApplicationContextHolder.applicationContext).getNextStartedActivity());
        } finally {
            file.delete();
        }
    }

    @Test
    public void iconKeepsItsPlaceWhenTheContentIsOffset() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        TL_iv.pageBlockDocument block = report(page);
        PageContext context = PageFixtures.context(page);
        int plain = new DocumentAttachCell(context, new Rect(), 600, block).computeMinWidth();
        // Moving the content 10 to the right must not change the minimum width, but the progress
        // icon's left edge must follow the shift: 16 + 10 = 26.
        context.offsetX = 10;
        DocumentAttachCell offset = new DocumentAttachCell(context, new Rect(), 600, block);
        assertEquals(plain, offset.computeMinWidth());
        assertEquals(16 + 10, (int) offset.progress.progressRect.left);
    }
}
