/*
 * Runs SearchListBuilder over several state objects, each paired with an int kind, and checks the
 * ListItem rows it writes into a list through an ItemListSink. The build helper makes a fresh list
 * and sink for each call, so each result reflects only the state at that moment. Several tests
 * also check side effects on the state or on shared objects: storiesShown and listEmpty flags,
 * sink sections, a view's scroll, photo entries and a saved preference. Shared singletons for
 * account 0 (RecentHashtags, MessagesController, AccountDataCache) are filled within each test.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.AccountDataCache;
import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.messenger.AudioEntry;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.RecentHashtags;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Stories.StoriesList;

@RunWith(RobolectricTestRunner.class)
public class SearchListBuilderTest {

    /**
     * Expected texts are read through the app context, so they match whatever string resources are
     * loaded.
     */
    private static String str(int res) {
        return ApplicationContextHolder.applicationContext.getString(res);
    }

    /**
     * The builder writes into the list both directly and through a sink that wraps the same list.
     */
    private static ArrayList<ListItem> build(Object owner, int kind) {
        ArrayList<ListItem> list = new ArrayList<>();
        new SearchListBuilder(owner, kind).onResponse(list, new ItemListSink(list));
        return list;
    }

    private static TLRPC.Chat chat(long id, boolean broadcast, boolean megagroup) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.broadcast = broadcast;
        chat.megagroup = megagroup;
        return chat;
    }

    @Test
    public void recentHashtagsBecomeRowsWithTheirIndexAndAClearRow() {
        // Of the three entries only the first and third carry a prefix. The middle one gives no
        // row, and its index is skipped.
        RecentHashtags.getInstance(0).history.addAll(Arrays.asList("#news", "x", "$TON"));
        HashtagSearchList owner = new HashtagSearchList();
        ArrayList<ListItem> list = build(owner, 16);

        assertEquals(3, list.size());
        // Row ids are 1-based positions in the history: "#news" at index 0 gets id 1, "$TON" at
        // index 2 gets id 3. The prefix picks the icon and is stripped from the text.
        assertEquals(1, list.get(0).id);
        assertEquals(R.drawable.menu_hashtag, list.get(0).iconResId);
        assertEquals("news", list.get(0).text.toString());
        assertEquals(3, list.get(1).id);
        assertEquals(R.drawable.menu_cashtag, list.get(1).iconResId);
        assertEquals("TON", list.get(1).text.toString());
        // The clear row, with id 0, comes last.
        assertEquals(0, list.get(2).id);
        assertEquals(R.drawable.msg_clear_recent, list.get(2).iconResId);
        assertEquals(str(R.string.ClearHistory), list.get(2).text.toString());

        RecentHashtags.getInstance(0).history.clear();
        // An empty history gives no rows at all, not even the clear row.
        assertTrue(build(owner, 16).isEmpty());
    }

    @Test
    public void ownChannelsCollapseToFiveAndRecommendationsWaitWithPlaceholders() {
        ChannelSearchState state = new ChannelSearchState();
        for (int i = 1; i <= 7; i++) {
            state.myChannels.add(chat(i, true, false));
        }
        ArrayList<ListItem> list = build(state, 12);

        // Eleven rows are the header, five of the seven channels, one row of type 30 and four of
        // type 29.
        assertEquals(11, list.size());
        assertEquals(ListItem.TYPE_HEADER_ACTION, list.get(0).viewType);
        assertEquals(str(R.string.SearchMyChannels), list.get(0).text.toString());
        assertEquals(str(R.string.ShowMore), list.get(0).subtext.toString());
        for (int i = 1; i <= 5; i++) {
            assertTrue(list.get(i).isOwnChannel);
            // Collapsed rows keep the first five channels in order and point at the same Chat
            // objects.
            assertSame(state.myChannels.get(i - 1), list.get(i).object);
        }
        assertEquals(30, list.get(6).viewType);
        for (int i = 7; i < 11; i++) {
            assertEquals(29, list.get(i).viewType);
        }

        list.get(0).clickListener.onClick(null);
        // Clicking the header's action shows all seven channels: 1 + 7 + 1 + 4 = 13 rows.
        assertEquals(13, build(state, 12).size());
    }

    @Test
    public void searchedChannelsKeepOnlyBroadcastsAndTheCachedCopyWins() {
        ChannelSearchState state = new ChannelSearchState();
        state.query = "tg";
        TLRPC.Chat a = chat(1, true, false);
        TLRPC.Chat b = chat(2, false, true);
        TLRPC.Chat c = chat(3, true, false);
        state.localChannels.addAll(Arrays.asList(a, b));
        state.foundChannels.add(c);
        // The controller holds a megagroup copy of chat 3. That copy replaces the found broadcast,
        // so it is filtered out, as is b, leaving only a under the header.
        MessagesController.getInstance(0).putChat(chat(3, false, true), false);

        ArrayList<ListItem> list = build(state, 12);
        assertEquals(2, list.size());
        assertEquals(ListItem.TYPE_HEADER, list.get(0).viewType);
        assertEquals(str(R.string.SearchChannels), list.get(0).text.toString());
        assertSame(a, list.get(1).object);
    }

    @Test
    public void theStoriesRowAsksForTheTopOnlyTheFirstTimeItIsShown() {
        MessageSearchState state = new MessageSearchState();
        state.showStories = true;
        state.storiesList = new StoriesList();
        state.storiesList.stories.add(new Object());
        state.endReached = true;
        state.messages.add(new MessageObject(0, new TLRPC.Message(), false, false));
        state.listView = new View(ApplicationContextHolder.applicationContext);
        // The view is scrolled to 300 before the first build, so a posted scroll to the top shows
        // up as 0.
        state.listView.scrollTo(0, 300);

        ArrayList<ListItem> list = build(state, 17);
        assertEquals(ListItem.TYPE_STORIES, list.get(0).viewType);
        // A row of type 33 in section 1 follows the stories row.
        assertEquals(33, list.get(1).viewType);
        assertEquals(1, list.get(1).section);
        assertTrue(state.storiesShown);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the scroll that the first showing of the stories row posted.
        assertEquals(0, state.listView.getScrollY());

        state.listView.scrollTo(0, 300);
        // storiesShown is already true, so this build posts no scroll and the offset stays at 300.
        build(state, 17);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, state.listView.getScrollY());
    }

    @Test
    public void audioSearchWithNoLocalMatchClosesNoSectionAndShowsTheEmptyView() {
        AudioSearchState state = new AudioSearchState();
        state.query = "abc";
        AudioEntry entry = new AudioEntry();
        entry.title = "Yesterday";
        entry.performer = "Beatles";
        entry.messageObject = new MessageObject(0, new TLRPC.Message(), false, false);
        state.localEntries.add(entry);

        ArrayList<ListItem> list = new ArrayList<>();
        ItemListSink sink = new ItemListSink(list);
        // "abc" matches neither the title nor the performer, so no local section is opened.
        new SearchListBuilder(state, 7).onResponse(list, sink);
        assertTrue(sink.sections.isEmpty());
        // Three rows: an unchecked first row, the empty row, and a last row with id -99.
        assertEquals(3, list.size());
        assertEquals(ListItem.TYPE_EMPTY, list.get(1).viewType);
        assertEquals(str(R.string.NoAudioFound), list.get(1).text.toString());
        // The query is inserted into the empty row's explanation text.
        assertEquals("No music matches abc. Try another title or performer.", list.get(1).subtext.toString());
        assertEquals(-99, list.get(2).id);

        // "bea" matches the performer "Beatles" regardless of case.
        state.query = "bea";
        list.clear();
        sink = new ItemListSink(list);
        new SearchListBuilder(state, 7).onResponse(list, sink);
        assertEquals(ListItem.TYPE_SECTION_TITLE, list.get(1).viewType);
        assertEquals(str(R.string.AudioSearchLocal), list.get(1).text.toString());
        assertSame(entry, list.get(2).object);
        assertEquals(10, list.get(2).section);
        // The match also sets the entry's message to highlight the query.
        assertEquals("bea", entry.messageObject.highlightQuery);
        assertEquals(1, sink.sections.size());
        // The one section spans from the title row at 1 to 3, just past the entry row.
        assertEquals(1, sink.sections.get(0)[0]);
        assertEquals(3, sink.sections.get(0)[1]);
    }

    @Test
    public void postSearchShowsPlaceholdersUntilFloodIsKnownAndTellsAnEmptyList() {
        PostSearchState state = new PostSearchState();
        ArrayList<ListItem> list = build(state, 19);
        // With no flood data yet, three rows with the first id -1 are shown and the list is not
        // reported as empty.
        assertEquals(3, list.size());
        assertEquals(-1, list.get(0).id);
        assertFalse(state.listEmpty);

        state.flood = new TLRPC.SearchPostsFlood();
        state.query = "tg";
        state.endReached = true;
        // Once flood data is present, the query is set and the end is reached with no results,
        // nothing is built and listEmpty becomes true.
        assertTrue(build(state, 19).isEmpty());
        assertTrue(state.listEmpty);
    }

    @Test
    public void aSearchRunsOnTheSearchQueueOverASnapshotOfTheCache() throws Exception {
        AccountDataCache cache = AccountDataCache.getInstance(0);
        cache.entriesById.put(1L, "Telegram tips");
        cache.entriesById.put(2L, "Weather");
        cache.recentEntries.add("Telegram tips");
        TLRPC.User ann = new TLRPC.User();
        ann.first_name = "Ann";
        TLRPC.Chat plans = new TLRPC.Chat();
        plans.title = "Plans";
        cache.entriesById.put(3L, ann);
        cache.entriesById.put(4L, plans);
        SearchHelper helper = new SearchHelper();
        // "TELEGRAM" matches "Telegram tips" regardless of case and gives it once, though it is
        // also a recent entry. "an" matches Ann's first name and the chat title "Plans".
        for (String query : new String[]{"TELEGRAM", "an"}) {
            helper.search(query);
            // Three rounds of draining the search queue and then the main looper let a search hand
            // its work back and forth between the two threads before the results are read.
            for (int i = 0; i < 3; i++) {
                CountDownLatch latch = new CountDownLatch(1);
                Utilities.searchQueue.postRunnable(latch::countDown);
                assertTrue(latch.await(5, TimeUnit.SECONDS));
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(query, helper.lastQuery);
            assertEquals(query.equals("an") ? Arrays.asList(ann, plans) : Arrays.asList("Telegram tips"), helper.results);
        }
    }

    @Test
    public void aRecordedVideoBecomesAPhotoEntryWithItsThumbnail() {
        String path = "/sdcard/video.mp4";
        DataSource source = DataSource.toDataSource(path);
        // A duration of 2500 ms is expected to become 3 on the entry.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The shadow answers getFrameAtTime() with the frame stored at time 1.
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        PhotoSaveState state = new PhotoSaveState();
        state.photoLayout = new ChatAttachAlertPhotoLayout();

        new SearchListBuilder(state, 9).onResponse(null, path);
        // The same path is saved twice, which adds two entries with different thumbnail paths.
        new SearchListBuilder(state, 9).onResponse(null, path);

        assertEquals(2, state.photoLayout.photoEntries.size());
        org.telegram.messenger.MediaPhoto entry = state.photoLayout.photoEntries.get(1);
        assertEquals(3, entry.duration);
        assertEquals(path, entry.path);
        assertTrue(entry.isVideo);
        File thumb = new File(entry.thumbPath);
        // The thumbnail is written to FileLoader directory 4, its name begins with "-2147483648_",
        // and it is not empty.
        assertEquals(FileLoader.getDirectory(4), thumb.getParentFile());
        assertTrue(thumb.getName().startsWith("-2147483648_"));
        assertTrue(thumb.length() > 0);
        assertNotEquals(entry.thumbPath, state.photoLayout.photoEntries.get(0).thumbPath);
        // The counter that the thumbnail save uses is stored under "lastLocalId" in the
        // "userconfing" preferences.
        assertEquals(org.telegram.messenger.ChatPreferences.lastLocalId, ApplicationContextHolder.applicationContext
                .getSharedPreferences("userconfing", 0).getInt("lastLocalId", 0));
    }
}
