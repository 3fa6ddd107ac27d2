/*
 * Runs DeferredAction against real targets under Robolectric for three kinds: 8 refreshes the
 * story-list row of the item with a given key, 27 copies a picked document into a file and then
 * adds it to a rich editor, and 99 restores a saved selection into an editor block. The effects
 * are read from a list view that records updateItem calls, the files on disk, the editor's blocks
 * after the main looper idles, and the EditText selection.
 */
package androidx.media3.exoplayer.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.FileLoader;
import org.telegram.ui.Components.ItemsListView;
import org.telegram.ui.Stories.StoryItem;

import richeditor.EditorBlock;
import richeditor.RichEditorView;
import richeditor.SelectionState;
import richeditor.TextBlockView;
import storylist.StoryListController;

@RunWith(RobolectricTestRunner.class)
public class GlueRunnableTest {

    /** A documents provider that names every document "a/b.pdf", has no file path for it and opens no stream itself. */
    public static final class DocumentsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The single row holds "a/b.pdf" when the first projected column is _display_name and null
         * otherwise; the expected file name turns the slash into an underscore.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"_display_name".equals(projection[0]) ? "a/b.pdf" : null});
            return cursor;
        }

        /**
         * No descriptor comes from here: document data comes from the stream registered on the
         * shadow resolver, and a URI without one gets nothing.
         */
        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void storyRowRefreshUpdatesTheRowOfTheKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        List<int[]> updates = new ArrayList<>();
        StoryListController controller = new StoryListController(context);
        // Replaces the real list view so each updateItem call is recorded as {id, position}
        // instead of being applied.
        controller.listView = new ItemsListView(context) {
            @Override
            public void updateItem(int id, int position) {
                updates.add(new int[]{id, position});
            }
        };
        for (String key : new String[]{"A", "B", "C"}) {
            StoryItem item = new StoryItem();
            item.key = key;
            controller.items.add(item);
        }
        // Z matches no item key, so no row is updated.
        new DeferredAction(controller, "Z", 8).run();
        assertTrue(updates.isEmpty());
        new DeferredAction(controller, "B", 8).run();
        assertEquals(1, updates.size());
        // B is item index 1; with the header row above the items, its position is 2, and its id is
        // the key's hashCode.
        assertArrayEquals(new int[]{"B".hashCode(), 2}, updates.get(0));
    }

    @Test
    public void pickedDocumentIsCopiedThenInsertedOnTheUiThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority docs.test, so both document URIs below
        // resolve to it.
        Robolectric.buildContentProvider(DocumentsProvider.class).create("docs.test");
        Uri uri = Uri.parse("content://docs.test/document/1");
        byte[] bytes = {1, 2, 3, 4};
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        RichEditorView editor = new RichEditorView(context);

        // The copy has finished by the time run returns, but the block is added only when the main
        // looper runs the posted insertion.
        new DeferredAction(editor, uri, 27).run();
        // Expected name: the prefix, the absolute value of the URI's hash, then the display name
        // with its slash turned into an underscore.
        File file = new File(FileLoader.getDirectory(4), "rich_document_" + Math.abs(uri.hashCode()) + "_a_b.pdf");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertTrue(editor.blocks.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.blocks.size());
        assertEquals(file.getAbsolutePath(), editor.blocks.get(0).path);

        // The provider gives no stream: the pick is dropped.
        Uri empty = Uri.parse("content://docs.test/document/2");
        // Document 2 has no registered stream, so after idling the editor still holds one block
        // and no file was written for it.
        new DeferredAction(editor, empty, 27).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.blocks.size());
        assertFalse(new File(FileLoader.getDirectory(4), "rich_document_" + Math.abs(empty.hashCode()) + "_a_b.pdf").exists());
    }

    @Test
    public void savedSelectionIsRestoredClampedIntoItsBlock() {
        RichEditorView editor = new RichEditorView(RuntimeEnvironment.getApplication());
        editor.blocks.add(new EditorBlock(7, EditorBlock.TYPE_MEDIA, "/docs/x.pdf"));
        editor.blocks.add(new EditorBlock(9, EditorBlock.TYPE_TEXT, null));
        // Tells the adapter about the blocks added straight to the list, so they are bound at
        // layout.
        editor.getAdapter().notifyDataSetChanged();
        // Measuring and laying out at 400 by 800 makes the layout manager create the child views,
        // so position 1, the text block with id 9, can be found.
        editor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 400, 800);
        TextBlockView textBlock = (TextBlockView) editor.layoutManager.findViewByPosition(1);
        textBlock.getEditText().setText("0123456789");

        SelectionState selection = new SelectionState();
        selection.blockId = 9;
        selection.selectionStart = 3;
        selection.selectionEnd = 20;
        new DeferredAction(editor, selection, 99).run();
        assertEquals(3, textBlock.getEditText().getSelectionStart());
        // The saved end of 20 is past the ten-character text and is clamped to 10; the start of 3
        // is in range and kept.
        assertEquals(10, textBlock.getEditText().getSelectionEnd());
    }
}
