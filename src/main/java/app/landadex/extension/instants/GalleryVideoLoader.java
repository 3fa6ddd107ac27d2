/*
 * Loads a video picked by content Uri as a short clip. load reads its duration and size through
 * MediaMetadataRetriever and rejects clips over MAX_DURATION_MS. It then takes an early frame as a
 * square thumbnail and copies the bytes into a cache file. The Result starts as FAILED and becomes
 * OK only after both the thumbnail and the copy succeed, so callers check status before using its
 * fields.
 */
package app.landadex.extension.instants;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class GalleryVideoLoader {
    static final int OK = 0;
    static final int TOO_LONG = 1;
    static final int FAILED = 2;
    /**
     * The check is strictly greater-than, so a 6500 ms clip passes and a 6501 ms clip is TOO_LONG.
     */
    static final long MAX_DURATION_MS = 6_500L;

    private static final String TAG = "InstantsGallery";
    private static final String CACHE_DIR = "instants_gallery";
    private static final int THUMBNAIL_SIDE = 512;

    private GalleryVideoLoader() {
    }

    public static Result load(Context context, Uri uri) {
        final var result = new Result();
        var retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(context, uri);

            long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            result.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Missing or unparsable metadata parses to 0, so the result returns still FAILED
            // without logging.
            if (durationMs <= 0 || result.width <= 0 || result.height <= 0) {
                return result;
            }
            if (durationMs > MAX_DURATION_MS) {
                result.status = TOO_LONG;
                return result;
            }

            // Asks for the sync frame nearest time 0, which is cheap to decode.
            Bitmap thumbnail = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (thumbnail == null) {
                return result;
            }

            result.thumbnail = centerCropSquare(thumbnail);
            result.file = copyToCache(context, uri);
            if (result.file == null) {
                return result;
            }

            result.status = OK;
            return result;
        } catch (Throwable throwable) {
            Log.e(TAG, "Unable to load the selected video", throwable);
            result.status = FAILED;
            return result;
        } finally {
            // A failing release is swallowed so it cannot replace the result already being
            // returned.
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    private static File copyToCache(Context context, Uri uri) throws Exception {
        File directory = new File(context.getCacheDir(), CACHE_DIR);
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }

        // Every earlier cached copy is deleted first, so the folder only ever holds the latest
        // video.
        var existing = directory.listFiles();
        if (existing != null) {
            for (File file : existing) {
                // noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }

        File output = new File(directory, "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream stream = new FileOutputStream(output)) {
            if (input == null) {
                return null;
            }
            var buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                stream.write(buffer, 0, read);
            }
            return output;
        } catch (Throwable throwable) {
            //noinspection ResultOfMethodCallIgnored
            output.delete();
            // The partial output is removed before rethrowing, so load's catch logs the error and
            // reports FAILED.
            throw throwable;
        }
    }

    private static Bitmap centerCropSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A 1920x1080 frame gives side 1080, x 420 and y 0, and is then scaled down to 512x512.
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        var cropped = Bitmap.createBitmap(bitmap, x, y, side, side);
        // createBitmap may hand back the same instance, which must not be recycled while still in
        // use.
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        if (side <= THUMBNAIL_SIDE) {
            return cropped;
        }
        var scaled = Bitmap.createScaledBitmap(cropped, THUMBNAIL_SIDE, THUMBNAIL_SIDE, true);
        if (scaled != cropped) {
            cropped.recycle();
        }
        return scaled;
    }

    /**
     * Null or non-numeric text yields 0, which load treats as invalid metadata.
     */
    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static final class Result {
        Bitmap thumbnail;
        File file;
        int width;
        int height;
        int status = FAILED;
    }
}
