/*
 * Keeps a list of liked stories in memory, backed by a JSON file in the app's files directory,
 * with downloaded image or video thumbnails cached next to it. Each public call takes LOCK, loads
 * the file once through load, and changes the shared ENTRIES list. It then hands disk work to one
 * daemon worker thread, so writes never run on the caller's thread and run one at a time in
 * submission order. Entries whose shouldRemove reports true are pruned on add and on read, and the
 * list is capped at 200. A finished thumbnail download records its path on the matching entry and
 * saves again on the same worker.
 */
package app.landadex.extension.instagram.patches.story;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Persisted, bounded history of liked stories. */
public final class StoryLikeHistory {
    private static final String TAG = "StoryLikeHistory";
    private static final String DIRECTORY = "devuser-story-likes";
    private static final String FILE = "history.json";
    private static final String THUMBS = "thumbs";
    /**
     * The cap applies both when adding and when loading; anything past the 200th entry is dropped.
     */
    private static final int MAX_ENTRIES = 200;
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; a download that passes this is aborted and leaves no
     * file.
     */
    private static final int MAX_THUMBNAIL_BYTES = 4 * 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Guards ENTRIES and loadedFrom; every read or change of either happens while holding it.
     */
    private static final Object LOCK = new Object();
    private static final List<StoryLikeHistoryEntry> ENTRIES = new ArrayList<>();
    /**
     * A single thread means saves, deletions and downloads run strictly one after another; the
     * daemon flag keeps it from holding the process open.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "devuser-story-likes");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Path of the file last loaded; load returns early when it matches, so the file is parsed at
     * most once per path.
     */
    private static File loadedFrom;

    private StoryLikeHistory() {}

    /** Adds an entry and saves the history on the worker thread. */
    public static void add(Context context, StoryLikeHistoryEntry entry) {
        // Blank ids are ignored because the id is the key for deduplication, removal and thumbnail
        // file names.
        if (context == null || entry == null || isBlank(entry.storyId)) return;
        Context appContext = appContext(context);
        synchronized (LOCK) {
            load(appContext);
            // Dropping any entry with the same id first keeps ids unique, so liking a story again
            // moves it to the front instead of duplicating it.
            removeLocked(entry.storyId);
            ENTRIES.add(0, entry);
            pruneLocked(System.currentTimeMillis());
            // Trims from the tail, which holds the earliest-added entries; with 201 entries after
            // the insert, the last one is removed.
            while (ENTRIES.size() > MAX_ENTRIES)
                deleteThumbnailLater(ENTRIES.remove(ENTRIES.size() - 1));
        }
        // The save writes whatever ENTRIES holds when it runs, so several quick adds each save the
        // latest state.
        IO.execute(() -> save(appContext));
    }

    /** Returns a newest-first snapshot; expired entries are removed. */
    public static List<StoryLikeHistoryEntry> entries(Context context) {
        Context appContext = appContext(context);
        boolean expired = false;
        ArrayList<StoryLikeHistoryEntry> snapshot;
        synchronized (LOCK) {
            load(appContext);
            int before = ENTRIES.size();
            // Sizes are compared before and after pruning so the file is rewritten only when
            // something expired.
            pruneLocked(System.currentTimeMillis());
            expired = ENTRIES.size() != before;
            snapshot = new ArrayList<>(ENTRIES);
        }
        if (expired) IO.execute(() -> save(appContext));
        // Only the copy is sorted, because ENTRIES keeps insertion order; an entry with likedAt
        // 2000 comes before one with 1000.
        Collections.sort(snapshot, new Comparator<StoryLikeHistoryEntry>() {
            @Override
            public int compare(StoryLikeHistoryEntry left, StoryLikeHistoryEntry right) {
                return Long.compare(right.likedAt, left.likedAt);
            }
        });
        return snapshot;
    }

    /** Removes an entry and its cached thumbnail, then saves on the worker thread. */
    public static void remove(Context context, String storyId) {
        if (context == null || isBlank(storyId)) return;
        Context appContext = appContext(context);
        synchronized (LOCK) {
            load(appContext);
            removeLocked(storyId);
        }
        // Runs outside the lock since it only touches files; both the .jpg and .mp4 names are
        // tried.
        deleteThumbnail(appContext, storyId);
        IO.execute(() -> save(appContext));
    }

    /** Clears memory immediately and deletes the stored files on the worker thread. */
    public static void clear(Context context) {
        if (context == null) return;
        Context appContext = appContext(context);
        synchronized (LOCK) {
            ENTRIES.clear();
            // Marking the file as already loaded stops a later load from reading the old file back
            // in before the worker has deleted it.
            loadedFrom = file(appContext);
        }
        // Removes the thumbnail folder, any temporary file left by an interrupted save, and the
        // history file; it is queued behind any earlier saves on the same worker.
        IO.execute(() -> {
            File directory = file(appContext).getParentFile();
            deleteFolder(thumbsDir(appContext));
            new File(directory, FILE + ".tmp").delete();
            file(appContext).delete();
        });
    }

    /** Downloads and caches an image thumbnail off the caller's thread. */
    public static void saveThumbnail(Context context, String storyId, String uri) {
        saveThumbnail(context, storyId, uri, false);
    }

    /** Downloads and caches either an image URL or a video URL off the caller's thread. */
    public static void saveThumbnail(Context context, String storyId, String uri, boolean video) {
        if (context == null || isBlank(storyId) || isBlank(uri)) return;
        Context appContext = appContext(context);
        // The extension decides which cached name deleteThumbnail will later find.
        String extension = video ? ".mp4" : ".jpg";
        IO.execute(() -> {
            File output = new File(thumbsDir(appContext), safeName(storyId) + extension);
            // When the download fails, the entry keeps its previous thumbnail path.
            if (!download(uri, output)) return;
            boolean changed = false;
            String path = output.getAbsolutePath();
            synchronized (LOCK) {
                load(appContext);
                for (int i = 0; i < ENTRIES.size(); i++) {
                    StoryLikeHistoryEntry current = ENTRIES.get(i);
                    // Skips entries that already record this path, so no needless save follows.
                    // Only the first match is updated, since add keeps ids unique. If the entry
                    // was removed during the download, nothing changes and the file stays.
                    if (storyId.equals(current.storyId) && !path.equals(current.thumbnailPath)) {
                        ENTRIES.set(i, new StoryLikeHistoryEntry(current.storyId, current.authorId,
                                current.username, current.displayName, current.postedAt, current.likedAt, path));
                        changed = true;
                        break;
                    }
                }
            }
            // Called directly because this code already runs on the worker thread.
            if (changed) save(appContext);
        });
    }

    /**
     * The caller must hold LOCK; removal goes through the iterator so the list can change while it
     * is walked without a ConcurrentModificationException.
     */
    private static void removeLocked(String storyId) {
        for (Iterator<StoryLikeHistoryEntry> iterator = ENTRIES.iterator(); iterator.hasNext(); )
            if (storyId.equals(iterator.next().storyId)) iterator.remove();
    }

    /**
     * The caller must hold LOCK; each entry decides through shouldRemove whether it has expired at
     * the given time.
     */
    private static void pruneLocked(long now) {
        for (Iterator<StoryLikeHistoryEntry> iterator = ENTRIES.iterator(); iterator.hasNext(); ) {
            StoryLikeHistoryEntry entry = iterator.next();
            if (entry.shouldRemove(now)) {
                iterator.remove();
                deleteThumbnailLater(entry);
            }
        }
    }

    /** Queues deletion of a dropped entry's cached thumbnail on the worker thread. */
    private static void deleteThumbnailLater(StoryLikeHistoryEntry entry) {
        String path = entry.thumbnailPath;
        if (path != null) IO.execute(() -> new File(path).delete());
    }

    /**
     * The application context lets queued background tasks avoid holding an activity; the given
     * context is used if it returns null.
     */
    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static File file(Context context) {
        return new File(new File(context.getFilesDir(), DIRECTORY), FILE);
    }

    private static File thumbsDir(Context context) {
        return new File(new File(context.getFilesDir(), DIRECTORY), THUMBS);
    }

    /**
     * Both extensions are tried because saveThumbnail may have written either one.
     */
    private static void deleteThumbnail(Context context, String storyId) {
        File directory = thumbsDir(context);
        String[] names = {safeName(storyId) + ".jpg", safeName(storyId) + ".mp4"};
        for (String name : names) {
            File thumbnail = new File(directory, name);
            if (thumbnail.exists())
                thumbnail.delete();
        }
    }

    /**
     * Deletes files before their folder, since a directory can only be deleted once it is empty.
     */
    private static void deleteFolder(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory())
                    deleteFolder(child);
                else
                    child.delete();
            }
        }
        directory.delete();
    }

    private static void load(Context context) {
        File source = file(context);
        if (source.equals(loadedFrom))
            return;
        loadedFrom = source;
        ENTRIES.clear();
        // A missing file gives an empty history; loadedFrom is already set, so it is not checked
        // again.
        if (!source.isFile()) return;
        // A read or parse error is logged, and the entries read before the error are kept.
        try {
            JSONArray array = new JSONArray(new String(readFile(source), UTF_8));
            // Stops at 200 entries and skips items that are not objects or have a blank id.
            for (int i = 0; i < array.length() && ENTRIES.size() < MAX_ENTRIES; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                String storyId = item.optString("story_id", "");
                if (isBlank(storyId)) continue;
                // A missing or JSON null value becomes a null path, so a stored null is never read
                // as text.
                String thumbnailPath = item.has("thumbnail_path") && !item.isNull("thumbnail_path")
                        ? item.optString("thumbnail_path") : null;
                ENTRIES.add(new StoryLikeHistoryEntry(
                        storyId,
                        item.optString("author_id", ""),
                        item.optString("username", ""),
                        item.optString("display_name", ""),
                        item.optLong("posted_at", 0L),
                        item.optLong("liked_at", 0L),
                        thumbnailPath));
            }
        } catch (Throwable error) {
            Log.e(TAG, "load failed", error);
        }
    }

    /**
     * Holds LOCK for the whole write, so the saved list cannot change halfway through
     * serialization.
     */
    private static void save(Context context) {
        synchronized (LOCK) {
            File target = file(context);
            File parent = target.getParentFile();
            // mkdirs returns false when the folder already exists, so isDirectory covers that
            // case.
            if (parent == null || !(parent.mkdirs() || parent.isDirectory())) return;
            try {
                JSONArray array = new JSONArray();
                for (StoryLikeHistoryEntry entry : ENTRIES) {
                    JSONObject item = new JSONObject();
                    item.put("story_id", entry.storyId);
                    // Null fields are written as empty strings, the same defaults load uses when
                    // reading.
                    item.put("author_id", entry.authorId != null ? entry.authorId : "");
                    item.put("username", entry.username != null ? entry.username : "");
                    item.put("display_name", entry.displayName != null ? entry.displayName : "");
                    item.put("posted_at", entry.postedAt);
                    item.put("liked_at", entry.likedAt);
                    if (entry.thumbnailPath == null)
                        item.put("thumbnail_path", JSONObject.NULL);
                    else
                        item.put("thumbnail_path", entry.thumbnailPath);
                    array.put(item);
                }
                // Write to a temporary file first, then move it over the history file.
                File temporary = new File(parent, FILE + ".tmp");
                try (FileOutputStream output = new FileOutputStream(temporary)) {
                    output.write(array.toString().getBytes(UTF_8));
                }
                // If the rename cannot replace the existing file, that file is deleted and the
                // rename is tried once more.
                if (!temporary.renameTo(target)) {
                    target.delete();
                    if (!temporary.renameTo(target)) {
                        Log.e(TAG, "could not replace " + target.getName());
                    }
                }
            } catch (Throwable error) {
                Log.e(TAG, "save failed", error);
            }
        }
    }

    /**
     * Reads the whole file into memory in 8 KiB chunks.
     */
    private static byte[] readFile(File source) throws Exception {
        try (FileInputStream input = new FileInputStream(source)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) output.write(buffer, 0, count);
            return output.toByteArray();
        }
    }

    private static boolean download(String uri, File output) {
        File parent = output.getParentFile();
        if (parent == null || !(parent.mkdirs() || parent.isDirectory())) return false;
        // Data goes to a temporary file so a partial download never appears under the final name.
        File temporary = new File(parent, output.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            // Waits up to 5 seconds to connect and up to 10 seconds for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Instagram 452.1.0.53.64 Android");
            try (InputStream input = connection.getInputStream();
                 FileOutputStream file = new FileOutputStream(temporary)) {
                byte[] buffer = new byte[8192];
                int count;
                int total = 0;
                while ((count = input.read(buffer)) != -1) {
                    // The size is checked before each write, so no bytes past the limit reach the
                    // file.
                    total += count;
                    if (total > MAX_THUMBNAIL_BYTES)
                        throw new IllegalStateException("thumbnail too large");
                    file.write(buffer, 0, count);
                }
            }
            // Same replacement approach as save: delete the old file if the first rename fails,
            // then retry.
            if (temporary.renameTo(output)) return true;
            output.delete();
            return temporary.renameTo(output);
        } catch (Throwable error) {
            Log.e(TAG, "thumbnail download failed", error);
            // Any failure, including the size limit, removes the partial temporary file.
            temporary.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Keeps letters, digits, '-', '_' and '.', turns every other character into '_', then
     * lowercases with the root locale; for example, "Ab:12" becomes "ab_12".
     */
    private static String safeName(String value) {
        StringBuilder safe = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char current = value.charAt(i);
            boolean alnum = (current >= 'a' && current <= 'z') || (current >= 'A' && current <= 'Z')
                    || (current >= '0' && current <= '9');
            safe.append(alnum || current == '-' || current == '_' || current == '.' ? current : '_');
        }
        return safe.toString().toLowerCase(Locale.ROOT);
    }

    private static boolean isBlank(String value) {
        // Strings of only whitespace count as blank.
        return value == null || value.trim().isEmpty();
    }
}
