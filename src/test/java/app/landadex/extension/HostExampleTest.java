/*
 * The host's part for the extension, as the patched host app plays it: its objects under the
 * names the extension's reflection reads (the reel item, user, viewer state and menu row are
 * nested here; X.* and com.instagram.* are the other stand-ins), one resumed Activity, and a
 * loopback server in place of the host's image servers. It records a like and an unlike, lists
 * the history through StoryLikeHistoryAdapter, and saves a photo from the media menu into
 * MediaStore, printing what the host would see.
 */
package app.landadex.extension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.landadex.extension.instagram.patches.story.StoryLikeHistory;
import app.landadex.extension.instagram.patches.story.StoryLikeHistoryAdapter;
import app.landadex.extension.instagram.patches.story.StoryLikeHistoryEntry;
import app.landadex.extension.instagram.patches.story.StoryLikeHistoryRecorder;
import app.landadex.extension.instants.InstantsSaveImage;

import com.instagram.common.typedurl.ImageUrl;
import com.instagram.feed.media.Media;
import com.instagram.model.mediasize.ExtendedImageUrl;
import com.instagram.model.mediasize.ImageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each test drives the extension through its public hooks using host objects built here, waits
 * with await for its worker threads, then asserts on the history, files, list rows or MediaStore
 * writes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExampleTest {
    /**
     * Three image bodies that differ only in their last byte, so a byte comparison tells which URL
     * was fetched.
     */
    private static final byte[] STORY = {(byte) 0x89, 'P', 'N', 'G', 1};
    private static final byte[] SMALL = {(byte) 0x89, 'P', 'N', 'G', 2};
    private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 3};

    private HttpServer server;
    private Activity activity;

    /** The host's story: id A1F, author A1D, posting time A06, image A0D, video A0b, media A0G. */
    public static class ReelItem {
        String A1F;
        User A1D;
        long postedAt;
        String image;
        /**
         * Starts as a fresh Media; the like test sets its likeState to LIKED before the second
         * toggle, and that toggle removes the entry.
         */
        Media media = new Media();

        ReelItem(String id, User user, long postedAt, String image) {
            this.A1F = id;
            this.A1D = user;
            this.postedAt = postedAt;
            this.image = image;
        }

        /**
         * Returns the posting time boxed as a Number; the like test expects it copied unchanged
         * into entry.postedAt.
         */
        Number A06() {
            return postedAt;
        }

        /**
         * Ignores the context and wraps the image URL string; the adapter test passes an empty
         * one.
         */
        ImageUrl A0D(Context context) {
            return new ImageUrl(image);
        }

        String A0b() {
            return null;
        }

        Media A0G() {
            return media;
        }
    }

    /** The host's user: info A01 with username A7w, display name A7a(). */
    public static class User {
        /**
         * Created along with the user so the constructor can set the username A7w on it.
         */
        Info A01 = new Info();
        String name;

        User(String username, String name) {
            A01.A7w = username;
            this.name = name;
        }

        String A7a() {
            return name;
        }

        static class Info {
            String A7w;
        }
    }

    /** The host's media viewer state; getCurrent gives the element on screen. */
    public static class ViewerState {
        private final Element current;

        ViewerState(Element current) {
            this.current = current;
        }

        public Element getCurrent() {
            return current;
        }
    }

    /** The host's viewer element, holding its media. */
    public static class Element {
        Media media;
    }

    /** The host's menu row: its id and icon. */
    public static class MenuRow {
        /**
         * The save test passes this id to onMenuSelected and expects markMenuItem to change the
         * icon from share to save.
         */
        int id = 5;
        CharSequence icon = "share";
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port; url() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/story.png", STORY);
        serve("/small.png", SMALL);
        serve("/photo.png", PHOTO);
        server.start();
        // setup() takes the activity through create, start and resume, so the extension has a
        // resumed Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    @Test
    public void likeThenUnlikeRecordsAndRemovesTheStory() throws Exception {
        // Posted one hour (3_600_000 ms) before now, with its image served at /story.png.
        ReelItem reel = new ReelItem("3141_99", new User("alice", "Alice A"),
                System.currentTimeMillis() - 3_600_000L, url("/story.png"));
        // The toggle is an X.0Kc7 whose A00 holds an X.0A86 whose A05 holds the reel, the chain
        // the recorder follows.
        Object toggle = host("X.0Kc7", "A00", host("X.0A86", "A05", reel));

        StoryLikeHistoryRecorder.onStoryToggle(toggle);
        // The entry can appear before its thumbnail is downloaded, so the wait also needs
        // thumbnailPath to be set.
        await(() -> !history().isEmpty() && history().get(0).thumbnailPath != null);
        StoryLikeHistoryEntry entry = history().get(0);
        System.out.println("liked: " + entry.storyId + " @" + entry.username + " (" + entry.displayName
                + ") thumbnail " + entry.thumbnailPath);
        assertEquals("alice", entry.username);
        assertEquals("Alice A", entry.displayName);
        assertEquals(reel.postedAt, entry.postedAt);
        File thumbnail = new File(entry.thumbnailPath);
        // The thumbnail file holds exactly the /story.png body.
        assertArrayEquals(STORY, Files.readAllBytes(thumbnail.toPath()));

        // With the story now LIKED, the same toggle counts as an unlike: the entry goes and its
        // thumbnail file is deleted.
        reel.media.likeState = Media.LikeState.LIKED;
        StoryLikeHistoryRecorder.onStoryToggle(toggle);
        System.out.println("after unlike: " + history().size() + " entries");
        assertTrue(history().isEmpty());
        assertFalse(thumbnail.exists());
    }

    @Test
    public void historyIsListedThroughTheAdapter() throws Exception {
        // Bob is liked first, with an empty display name, posting time 0 and an empty image URL.
        StoryLikeHistoryRecorder.onStoryToggle(host("X.0Kc7", "A00", host("X.0A86", "A05",
                new ReelItem("1_1", new User("bob", ""), 0, ""))));
        // The short sleep keeps the two likes at least 5 ms apart.
        Thread.sleep(5);
        StoryLikeHistoryRecorder.onStoryToggle(host("X.0Kc7", "A00", host("X.0A86", "A05",
                new ReelItem("2_2", new User("alice", "Alice A"), System.currentTimeMillis(), ""))));
        List<String> taps = new ArrayList<>();
        StoryLikeHistoryAdapter adapter = new StoryLikeHistoryAdapter(activity, StoryLikeHistory.entries(activity),
                new StoryLikeHistoryAdapter.Listener() {
                    public void onMenu(StoryLikeHistoryEntry entry, View anchor) {
                        taps.add("menu:" + entry.storyId);
                    }

                    public void onProfile(StoryLikeHistoryEntry entry) {
                        taps.add("profile:" + entry.storyId);
                    }

                    public void onThumbnail(StoryLikeHistoryEntry entry) {
                        taps.add("thumb:" + entry.storyId);
                    }
                });
        // The adapter's cells are built with this list as their parent.
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new cell for each row.
            View cell = adapter.getView(i, null, list);
            rows.add(texts(cell, new ArrayList<>()));
            ((LinearLayout) cell).getChildAt(1).performClick();
        }
        System.out.println("history list: " + rows);
        // Alice, liked second and posted later, is listed first; her row has one visible text
        // before her name, so the name and username are at 1 and 2.
        assertEquals(List.of("Alice A", "@alice"), rows.get(0).subList(1, 3));
        // Bob's empty display name is replaced by his username, which starts his row.
        assertEquals(List.of("bob", "@bob"), rows.get(1).subList(0, 2));
        // Clicking child 1 of each cell fired only the menu callback, for Alice's story and then
        // Bob's.
        assertEquals(List.of("menu:2_2", "menu:1_1"), taps);
    }

    @Test
    public void photoIsSavedFromTheMediaMenu() throws Exception {
        Media media = new Media();
        // Two candidates of one photo, 640 and 1080; the saved bytes must match the /photo.png
        // body, so the 1080 candidate is the one fetched.
        media.imageInfo = new ImageInfo(List.of(
                new ExtendedImageUrl(url("/small.png"), 640), new ExtendedImageUrl(url("/photo.png"), 1080)));
        Element element = new Element();
        element.media = media;
        ShadowContentResolver resolver = shadowOf(activity.getApplicationContext().getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Whatever the save writes to this MediaStore image URI is captured in written.
        resolver.registerOutputStream(Uri.parse("content://media/external/images/media/1"), written);

        // The steps run in this order: the viewer state supplies the on-screen element's media,
        // the menu row is marked, then selecting its id starts the save.
        InstantsSaveImage.onViewerState(new ViewerState(element));
        MenuRow row = new MenuRow();
        InstantsSaveImage.markMenuItem(row, "save");
        InstantsSaveImage.onMenuSelected(row.id);
        // The save finishes on a worker thread and ends with a toast, so the test waits for one.
        await(() -> ShadowToast.shownToastCount() > 0);

        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        System.out.println("menu row " + row.id + " " + row.icon + "; saved " + values + "; toast: "
                + ShadowToast.getTextOfLatestToast());
        assertEquals("save", row.icon);
        assertEquals("Pictures/Instants", values.getAsString("relative_path"));
        assertEquals("image/png", values.getAsString("mime_type"));
        assertArrayEquals(PHOTO, written.toByteArray());
        // After the bytes are written, the entry is updated with is_pending 0, which makes it
        // visible.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        assertEquals("Photo saved to Pictures/Instants", ShadowToast.getTextOfLatestToast());
    }

    private void serve(String path, byte[] body) {
        // Each path answers 200 with a PNG content type and the body's exact length, then closes
        // the exchange.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private List<StoryLikeHistoryEntry> history() {
        return StoryLikeHistory.entries(activity);
    }

    /** A host object of a class that Java source can't name, with one field set. */
    private static Object host(String type, String field, Object value) throws Exception {
        // Class.forName takes a binary name that Java source can't write; setAccessible is needed
        // because the class, its constructor and its field are package-private.
        Constructor<?> constructor = Class.forName(type).getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        Field target = Class.forName(type).getDeclaredField(field);
        target.setAccessible(true);
        target.set(object, value);
        return object;
    }

    /**
     * Walks the tree depth-first, collecting the text of each visible TextView; hidden ones are
     * skipped, so a row's list holds only what is shown.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Waits for the extension's worker threads, running the main looper meanwhile. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Checks the condition first; while it is false, the loop fails once 10 seconds have
        // passed, otherwise it idles the main looper so posted UI work runs, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10_000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
