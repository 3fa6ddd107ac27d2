/*
 * Image loading state shared by all accounts: the progress of files being loaded.
 */
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    private static volatile ImageLoader instance;

    /* Loaded and total bytes of each file being loaded, by file name (FileProgressRunnable). */
    public final ConcurrentHashMap<String, long[]> fileProgresses = new ConcurrentHashMap<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public Float getFileProgress(String fileName) {
        long[] progress = fileName == null ? null : fileProgresses.get(fileName);
        return progress == null ? null : progress[1] > 0 ? progress[0] / (float) progress[1] : 0f;
    }

    /** The cache file that a web file is kept in: the MD5 of its url, with the given extension. */
    public static java.io.File getHttpFilePath(String url, String defaultExt) {
        String name;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(url.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            name = Integer.toHexString(url.hashCode());
        }
        return new java.io.File(FileLoader.getDirectory(true), name + "." + defaultExt);
    }

    /** The blurred preview drawn from a stripped thumbnail of the sizes, or null. */
    public static android.graphics.drawable.Drawable createStripedBitmap(java.util.ArrayList<org.telegram.tgnet.TLRPC.PhotoSize> sizes) {
        org.telegram.tgnet.TLRPC.TL_photoStrippedSize stripped = FileLoader.getStrippedPhotoSize(sizes);
        if (stripped == null || stripped.bytes == null) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(stripped.bytes, 0, stripped.bytes.length);
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(ApplicationContextHolder.applicationContext.getResources(), bitmap);
    }

    /** The extension of the URL's last path part (without a query), or the default when it has none or a long one. */
    public static String getHttpUrlExtension(String url, String defaultExt) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        if (path == null) {
            path = url;
        }
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1);
        return ext.isEmpty() || ext.length() > 4 ? defaultExt : ext;
    }

    /* How many http file loads are running. */
    public int currentHttpTasksCount;

    /*
     * Called when an http file load ends (complete) and to start waiting ones. None wait here:
     * the loads themselves are not part of this build.
     */
    public void runHttpTasks(boolean complete) {
        if (complete && currentHttpTasksCount > 0) {
            currentHttpTasksCount--;
        }
    }

    /* Images in memory, by key. */
    public final ConcurrentHashMap<String, android.graphics.drawable.Drawable> memCache = new ConcurrentHashMap<>();

    public void putImageToCache(android.graphics.drawable.BitmapDrawable drawable, String key, boolean thumb) {
        memCache.put(key, drawable);
    }

    /*
     * The image file at path (or uri when path is null), decoded at the smallest power-of-two
     * scale that still covers maxWidth x maxHeight (useMaxScale: that fits inside it), or null.
     */
    public static android.graphics.Bitmap loadBitmap(String path, android.net.Uri uri, float maxWidth, float maxHeight, boolean useMaxScale) {
        if (path == null && uri != null) {
            path = uri.getPath();
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        float scaleW = options.outWidth / maxWidth;
        float scaleH = options.outHeight / maxHeight;
        float scale = useMaxScale ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        int sample = 1;
        while (sample * 2 <= scale) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /* The queue image loads report back on. */
    public final DispatchQueue imageLoadQueue = new DispatchQueue("imageLoadQueue");

    /* Artwork lookups waiting to run, and how many run now (at most four at a time). */
    public final java.util.LinkedList<ArtworkFetchTask> artworkTasks = new java.util.LinkedList<>();
    public int currentArtworkTasksCount;

    /* Artwork image urls found, by key, and the keys whose lookup failed and may be tried again. */
    public final ConcurrentHashMap<String, String> artworkUrls = new ConcurrentHashMap<>();
    public final java.util.Set<String> artworkLoadErrors = java.util.Collections.newSetFromMap(new ConcurrentHashMap<>());

    /* Queues an artwork lookup for the request's location. */
    public void loadArtwork(ArtworkLoadRequest request) {
        imageLoadQueue.postRunnable(() -> {
            artworkTasks.add(new ArtworkFetchTask(this, request));
            runArtworkTasks(false);
        });
    }

    /* Called on imageLoadQueue when a lookup ends (complete) and to start waiting ones. */
    public void runArtworkTasks(boolean complete) {
        if (complete && currentArtworkTasksCount > 0) {
            currentArtworkTasksCount--;
        }
        while (currentArtworkTasksCount < 4 && !artworkTasks.isEmpty()) {
            artworkTasks.poll().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            currentArtworkTasksCount++;
        }
    }

    public void artworkLoaded(String key, String url) {
        artworkLoadErrors.remove(key);
        artworkUrls.put(key, url);
    }

    public void artworkLoadError(String key) {
        artworkLoadErrors.add(key);
    }

    /*
     * Keeps the thumbnails that messages carry inline as cached files; the image files and the
     * thumbnails' decoding are not part of this build, so there is nothing to write.
     */
    public static void saveMessagesThumbs(java.util.ArrayList<org.telegram.tgnet.TLRPC.Message> messages) {
    }

    /* Image loads handed on by BackgroundTask kind 17: {key, url, location}. */
    public final java.util.ArrayList<Object[]> locationLoads = new java.util.ArrayList<>();

    public static void loadFromLocation(ImageLoader loader, String key, String url, ImageLocation location) {
        loader.locationLoads.add(new Object[]{key, url, location});
    }
}
