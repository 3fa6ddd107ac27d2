/*
 * Checks the story-like history store against an emulated app context: entries added through
 * StoryLikeHistory.add come back from entries newest first and are written as a JSON array under
 * the files folder. An entry is dropped on remove, on clear, for a blank id, for an age past one
 * day, or when the 200-entry cap pushes it out. The file is read only after polling with await, so
 * the checks hold whether the write lands at once or later.
 */
package app.landadex.extension.instagram.patches.story;

import static app.landadex.extension.HostExampleTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryLikeHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The history file path; the persistence and deletion checks both read this exact path.
     */
    private final File file = new File(context.getFilesDir(), "devuser-story-likes/history.json");

    @Test
    public void storeKeepsNewestFirstOnDiskAndClears() throws Exception {
        long now = System.currentTimeMillis();
        StoryLikeHistory.add(context, entry("a", now - 2000));
        StoryLikeHistory.add(context, entry("b", now - 1000));
        StoryLikeHistory.add(context, entry("c", now - 500));
        // Removing "c" by id leaves b (liked 1000 ms ago) ahead of a (2000 ms ago), so the order
        // follows liked time, newest first.
        StoryLikeHistory.remove(context, "c");

        assertEquals(List.of("b", "a"), ids(StoryLikeHistory.entries(context)));
        await(() -> file.isFile() && new JSONArray(Files.readString(file.toPath())).length() == 2);
        assertEquals("b", new JSONArray(Files.readString(file.toPath())).getJSONObject(0).getString("story_id"));

        StoryLikeHistory.clear(context);
        assertTrue(StoryLikeHistory.entries(context).isEmpty());
        // Clearing is expected to delete the file itself, not leave an empty array on disk.
        await(() -> !file.exists());
    }

    @Test
    public void blankIdsAndDayOldLikesAreNotKept() {
        long now = System.currentTimeMillis();
        StoryLikeHistory.add(context, entry("  ", now));
        // Five milliseconds past DAY_MS puts this like just outside the one-day window; with the
        // blank id above also refused, only "new" remains.
        StoryLikeHistory.add(context, entry("old", now - StoryLikeHistoryEntry.DAY_MS - 5));
        StoryLikeHistory.add(context, entry("new", now));

        assertEquals(List.of("new"), ids(StoryLikeHistory.entries(context)));
    }

    @Test
    public void historyIsCappedAtTwoHundred() {
        long now = System.currentTimeMillis();
        // Adds 201 entries, s0 through s200, with liked times rising by one millisecond, so s200
        // is the newest and s0 is the one the 200 cap trims.
        for (int i = 0; i <= 200; i++) {
            StoryLikeHistory.add(context, entry("s" + i, now - 1000 + i));
        }

        List<String> ids = ids(StoryLikeHistory.entries(context));
        assertEquals(200, ids.size());
        assertEquals("s200", ids.get(0));
        assertFalse(ids.contains("s0"));
    }

    @Test
    public void likesTrimmedPastTheCapLoseTheirThumbnails() throws Exception {
        long now = System.currentTimeMillis();
        File thumbnail = new File(context.getFilesDir(), "devuser-story-likes/thumbs/first.jpg");
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(thumbnail.getParentFile().mkdirs() || thumbnail.getParentFile().isDirectory());
        Files.write(thumbnail.toPath(), new byte[]{1});
        // "first" is liked 1000 ms ago, older than every s entry (from now - 999 upward), so the
        // 200 that follow push it past the cap and its thumbnail file must be deleted.
        StoryLikeHistory.add(context, new StoryLikeHistoryEntry("first", "", "user_first", "", 0, now - 1000, thumbnail.getPath()));
        for (int i = 0; i < 200; i++) {
            StoryLikeHistory.add(context, entry("s" + i, now - 999 + i));
        }

        assertFalse(ids(StoryLikeHistory.entries(context)).contains("first"));
        await(() -> !thumbnail.exists());
    }

    /**
     * Builds an entry from an id and a liked time only; a third field is built from the id, the
     * others are empty or zero, and there is no thumbnail path.
     */
    private static StoryLikeHistoryEntry entry(String id, long likedAt) {
        return new StoryLikeHistoryEntry(id, "", "user_" + id, "", 0, likedAt, null);
    }

    private static List<String> ids(List<StoryLikeHistoryEntry> entries) {
        List<String> ids = new ArrayList<>();
        for (StoryLikeHistoryEntry entry : entries) ids.add(entry.storyId);
        return ids;
    }
}
