/*
 * Adds a save action to the media viewer's menu and writes the photo or video being viewed into
 * the device gallery. Callers supply state first: setVideoSourceClass and onViewerState store the
 * class and viewer object used later, while downloadIcon and markMenuItem give the added row
 * MENU_ITEM_ID and an icon. A save starts from onMenuSelected or from the Function0 proxy returned
 * by onClick. save reads the current media by reflection through currentTarget, which tries a
 * video source, then the widest image candidate, then a plain image address, and hands the result
 * to download on a background thread. Outcomes are reported with toasts posted to the main thread.
 */
package app.landadex.extension.instants;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Adds a save row to the media menu and saves the viewed photo or video to the gallery.
 */
public final class InstantsSaveImage {

    private static final String TAG = "InstantsSaveImage";
    /**
     * Relative shared-storage path that images are written to; it is also passed into the success
     * toast text.
     */
    private static final String FOLDER = "Pictures/Instants";
    /**
     * Relative shared-storage path that videos are written to; it is also passed into the video
     * success toast text.
     */
    private static final String VIDEO_FOLDER = "Movies/Instants";
    /**
     * Exact type name that fieldOfType matches to find the media object inside a viewer element.
     */
    private static final String MEDIA_TYPE = "com.instagram.feed.media.Media";
    /**
     * Exact return type name that imageUrlOf looks for when no sized candidate can be read.
     */
    private static final String IMAGE_URL_TYPE = "com.instagram.common.typedurl.ImageUrl";
    /**
     * Drawable resource name looked up in the host package by downloadIcon.
     */
    private static final String DOWNLOAD_ICON = "instagram_download_outline_24";

    /**
     * Id given to the added row so its selection can be recognized.
     */
    private static final int MENU_ITEM_ID = 90421;

    /**
     * Toasts go through this handler because save does its work on a background thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Written by onViewerState and read by currentTarget; volatile makes the latest write visible
     * to whichever thread calls save. While it is still null, save reports that there is no photo.
     */
    private static volatile Object viewerState;

    /**
     * Class scanned for the static media-to-video-source method; while it is null, videoSourceOf
     * returns null and every item is treated as an image.
     */
    private static volatile Class<?> videoSourceClass;

    /**
     * Lazily built proxy cached by onClick and guarded by that method's synchronization.
     */
    private static Object onClick;

    public static void setVideoSourceClass(Class<?> type) {
        videoSourceClass = type;
    }

    /**
     * Keeps the state of the media viewer that the menu acts on.
     */
    public static void onViewerState(Object state) {
        viewerState = state;
    }

    /**
     * Resolves the download icon by name, falling back to the given icon.
     */
    public static int downloadIcon(int fallback) {
        // Any failure, including a missing activity, yields the fallback so the row still gets an
        // icon.
        try {
            Context activity = InstantsGalleryHelper.getActivity();
            if (activity == null) return fallback;
            int id = activity.getResources()
                    .getIdentifier(DOWNLOAD_ICON, "drawable", activity.getPackageName());

            // getIdentifier returns 0 when the host package has no drawable by that name.
            return id != 0 ? id : fallback;
        } catch (Throwable t) {
            Log.e(TAG, "Unable to resolve the download icon", t);
            return fallback;
        }
    }

    /**
     * Gives the row its own id in the first int field and replaces its non-null icon.
     */
    public static Object markMenuItem(Object model, Object icon) {
        try {
            // idMarked records whether an int field has been overwritten yet; given starts true
            // when no icon is passed, so the icon branch is skipped entirely.
            boolean idMarked = false;
            boolean given = icon == null;
            // Walks from the concrete class up to, but not including, Object, so inherited fields
            // are covered and a subclass's fields are seen before its parents'.
            for (Class<?> klass = model.getClass(); klass != null && klass != Object.class; klass = klass.getSuperclass()) {
                for (Field field : klass.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;

                    field.setAccessible(true);
                    // Only the first non-static int field found receives MENU_ITEM_ID and later
                    // int fields are left alone; onMenuSelected compares against that same
                    // constant.
                    if (!idMarked && field.getType() == int.class) {
                        field.setInt(model, MENU_ITEM_ID);
                        Log.i(TAG, "menu item marked via " + klass.getName() + "." + field.getName());
                        idMarked = true;
                    } else if (!given && field.getType() != Object.class && field.getType().isAssignableFrom(icon.getClass())) {
                        if (field.get(model) != null) {
                            field.set(model, icon);
                            Log.i(TAG, "menu icon replaced in " + klass.getName() + "." + field.getName());
                            given = true;
                        }
                    }
                }
            }

            if (!idMarked) Log.e(TAG, "Menu item has no id field");
            if (!given) Log.e(TAG, "Menu item has no icon to replace");

            // The same model instance is returned whether or not any field changed, so the caller
            // keeps using it either way.
            return model;
        } catch (Throwable t) {
            Log.e(TAG, "Unable to mark menu item", t);
            return model;
        }
    }

    /**
     * Receives the selected row's id; any id other than MENU_ITEM_ID is only logged.
     */
    public static void onMenuSelected(int id) {
        Log.i(TAG, "menu selected id=" + id + (id == MENU_ITEM_ID ? " (save)" : ""));
        if (id == MENU_ITEM_ID) save();
    }

    /**
     * synchronized so concurrent first calls build a single proxy. If creation fails, the field
     * stays null, this call returns null, and the next call tries again.
     */
    public static synchronized Object onClick() {
        if (onClick == null) {
            try {
                // The proxy implements Function0 through ClickHandler, so calling its invoke runs
                // save with no arguments.
                onClick = Proxy.newProxyInstance(
                        InstantsSaveImage.class.getClassLoader(),
                        new Class<?>[]{Function0.class},
                        new ClickHandler());
            } catch (Throwable t) {
                Log.e(TAG, "Unable to create click action", t);
            }
        }

        return onClick;
    }

    private static String urlOf(Object typedUrl) {
        if (typedUrl == null) return null;

        // getMethods lists public and inherited methods in no specified order, so when several
        // getters qualify, whichever passes the filters first wins.
        for (Method method : typedUrl.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) continue;
            if (method.getReturnType() != String.class) continue;
            if (Modifier.isStatic(method.getModifiers())) continue;
            // Getters declared by Object itself are skipped; text from other getters is still
            // filtered by the prefix check below.
            if (method.getDeclaringClass() == Object.class) continue;

            try {
                String result = (String) method.invoke(typedUrl);
                if (result == null) continue;

                // Only text that looks like an address or a path is taken.
                if (result.startsWith("http") || result.startsWith("file:")
                        || result.startsWith("content:") || result.startsWith("/")) {
                    return result;
                }
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Result of currentTarget: an address plus whether it names a video. A video Target with a
     * null url means only the thumbnail was reachable, and save then shows the video failure
     * message.
     */
    public static final class Target {
        final String url;
        final boolean video;

        public Target(String url, boolean video) {
            this.url = url;
            this.video = video;
        }
    }

    private static Target currentTarget() {
        Object state = viewerState;
        if (state == null) return null;

        // Every public no-argument getter that returns an object is tried as the current element;
        // the first one yielding a usable address decides the result.
        for (Method method : state.getClass().getMethods()) {
            Class<?> returnType = method.getReturnType();
            if (method.getParameterTypes().length != 0) continue;
            // Primitives and strings are skipped because the element must be an object that holds
            // the media.
            if (returnType.isPrimitive() || returnType == String.class) continue;
            if (Modifier.isStatic(method.getModifiers())) continue;
            if (method.getDeclaringClass() == Object.class) continue;

            try {
                Object element = method.invoke(state);
                if (element == null) continue;

                // Null when the element has no media field; videoSourceOf then returns null and
                // the image lookups still run.
                Object media = fieldOfType(element, MEDIA_TYPE);

                Object source = videoSourceOf(media);
                String video = source != null ? videoUrlOf(source) : null;
                if (video != null) {
                    Log.i(TAG, "current media is a video: " + video);
                    return new Target(video, true);
                }

                // The widest sized candidate is preferred, and the single image address is only
                // used when no candidate could be read.
                String url = largestCandidateUrl(element);
                if (url == null) url = urlOf(imageUrlOf(element));

                if (url != null && isVideoThumbnail(url)) {
                    // Only the video's first frame is reachable, so nothing is saved.
                    Log.w(TAG, "video without a readable address, source=" + (source != null));
                    return new Target(null, true);
                }

                // A url that is neither a video nor a thumbnail marks a photo; a null url moves on
                // to the next getter.
                if (url != null) return new Target(url, false);
            } catch (Throwable t) {
                // Another method may return the value.
            }
        }

        return null;
    }

    /**
     * Finds the static method that takes the media and returns its video source.
     */
    private static Object videoSourceOf(Object media) {
        // Read once into a local so that a concurrent setVideoSourceClass cannot change it between
        // the null check and the scan.
        Class<?> holder = videoSourceClass;
        if (media == null || holder == null) return null;

        try {
            for (Method method : holder.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!Modifier.isStatic(method.getModifiers())) continue;
                // isInstance also accepts methods whose parameter is a supertype of the media's
                // class; since getDeclaredMethods has no set order, the first match is used.
                if (params.length != 1 || !params[0].isInstance(media)) continue;

                Class<?> result = method.getReturnType();
                if (result.isPrimitive() || result == void.class) continue;

                method.setAccessible(true);
                // setAccessible allows non-public methods, and the first match returns even if it
                // yields null.
                return method.invoke(null, media);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Unable to read the video source", t);
        }

        return null;
    }

    /**
     * Prefers an .mp4 address, otherwise the first http address found.
     */
    private static String videoUrlOf(Object source) {
        // Non-http strings are ignored. For example, getters returning an https manifest address
        // and an https address containing .mp4 yield the .mp4 one in either order; if none
        // contains .mp4, the first http value seen is kept.
        String fallback = null;
        for (Method method : source.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) continue;
            if (method.getReturnType() != String.class) continue;
            if (Modifier.isStatic(method.getModifiers())) continue;
            if (method.getDeclaringClass() == Object.class) continue;

            try {
                String value = (String) method.invoke(source);
                if (value == null || !value.startsWith("http")) continue;

                Log.i(TAG, "video source text candidate: " + value);
                if (value.contains(".mp4")) return value;
                if (fallback == null) fallback = value;
            } catch (Throwable ignored) {
            }
        }

        return fallback;
    }

    /**
     * Checks whether the base64 "efg" parameter of the address marks
     * a "video_first_frame_thumbnail".
     */
    private static boolean isVideoThumbnail(String url) {
        try {
            int index = url.indexOf("efg=");
            if (index < 0) return false;

            // The parameter value runs up to the next & or to the end of the address.
            int end = url.indexOf('&', index);
            String value = url.substring(index + "efg=".length(), end < 0 ? url.length() : end);
            // Percent-decoding comes first so that escaped characters in the parameter are
            // restored before base64 decoding.
            String decoded = URLDecoder.decode(value, "UTF-8");
            // URL_SAFE reads - and _ in place of + and /; malformed input throws, and the catch
            // then reports that the address is not a thumbnail.
            byte[] data = Base64.decode(decoded, Base64.URL_SAFE);

            return new String(data, "UTF-8").contains("video_first_frame_thumbnail");
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns the address of the widest image candidate of the media.
     */
    private static String largestCandidateUrl(Object state) {
        try {
            Object media = fieldOfType(state, MEDIA_TYPE);
            if (media == null) return null;

            Object info = imageInfoOf(media);
            if (info == null) return null;

            // Loaded through the media's own class loader with initialize false, so the type is
            // resolved where the media class lives without running its static initializers.
            Class<?> planType = Class.forName(
                    "com.instagram.model.mediasize.ExtendedImageUrl",
                    false,
                    media.getClass().getClassLoader());

            Object best = null;
            int bestWidth = -1;
            int count = 0;

            // Every public no-argument getter returning a List is read, so candidates from several
            // lists compete together; items of other types are skipped.
            for (Method accessor : info.getClass().getMethods()) {
                if (accessor.getParameterTypes().length != 0) continue;
                if (!List.class.isAssignableFrom(accessor.getReturnType())) continue;

                Object list = accessor.invoke(info);
                if (!(list instanceof List)) continue;

                for (Object plan : (List<?>) list) {
                    if (!planType.isInstance(plan)) continue;

                    count++;
                    int width = (int) planType.getMethod("getWidth").invoke(plan);
                    // Strictly greater keeps the first of equal widths. For example, widths 640,
                    // 1080, 1080 in that order select the first 1080 candidate.
                    if (width > bestWidth) {
                        bestWidth = width;
                        best = plan;
                    }
                }
            }

            Log.i(TAG, "candidates=" + count + ", largest width=" + bestWidth);

            // If any getWidth call throws, the whole search returns null and currentTarget falls
            // back to imageUrlOf.
            return best != null ? urlOf(best) : null;
        } catch (Throwable t) {
            Log.e(TAG, "Unable to read image sizes", t);
            return null;
        }
    }

    /**
     * Reads the first non-static field of the named type, searching up the class hierarchy.
     */
    private static Object fieldOfType(Object holder, String typeName) throws Exception {
        // Type names are compared exactly, so a field declared as a supertype or interface of the
        // wanted type is not matched.
        for (Class<?> klass = holder.getClass(); klass != null && klass != Object.class; klass = klass.getSuperclass()) {
            for (Field field : klass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                if (!field.getType().getName().equals(typeName)) continue;

                field.setAccessible(true);
                // Returns the first matching field's value even when it is null, which ends the
                // search there.
                return field.get(holder);
            }
        }

        return null;
    }

    /**
     * Finds the static helper that takes the media and returns its image info.
     */
    private static Object imageInfoOf(Object media) throws Exception {
        // Throws when the helper class cannot be found; largestCandidateUrl's catch turns that
        // into a null result.
        Class<?> helper = Class.forName(
                "com.instagram.feed.media.MediaExtKt",
                false,
                media.getClass().getClassLoader());

        for (Method factory : helper.getDeclaredMethods()) {
            Class<?>[] params = factory.getParameterTypes();
            if (!Modifier.isStatic(factory.getModifiers())) continue;
            if (params.length != 1 || !params[0].isInstance(media)) continue;
            // The return type is matched by exact name because the image info class is not
            // referenced directly here.
            if (!factory.getReturnType().getName().equals("com.instagram.model.mediasize.ImageInfo")) continue;

            factory.setAccessible(true);
            return factory.invoke(null, media);
        }

        return null;
    }

    /**
     * Returns the result of the first public no-argument getter whose return type has exactly the
     * image url type name; a getter that throws is skipped and the next one tried.
     */
    private static Object imageUrlOf(Object element) {
        if (element == null) return null;

        for (Method method : element.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) continue;
            if (!method.getReturnType().getName().equals(IMAGE_URL_TYPE)) continue;

            try {
                return method.invoke(element);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    private static void save() {
        // Resolved before the thread starts, so the save uses the viewer state at the moment of
        // selection.
        Target target = currentTarget();
        Context context = context();
        Log.i(TAG, "save requested"
                + ", url=" + (target != null ? target.url : null)
                + ", video=" + (target != null && target.video)
                + ", context=" + (context != null));
        // Without an activity there is no context to toast with, so nothing is reported.
        if (context == null) return;

        if (target == null || target.url == null) {
            toast(context, target != null && target.video
                    ? InstantsStrings.videoSaveFailed(context)
                    : InstantsStrings.noPhoto(context));
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Saving relies on MediaStore relative paths.
            toast(context, InstantsStrings.needsAndroid10(context));
            return;
        }

        // Network and storage work runs off the calling thread, and every toast it shows is posted
        // back to the main looper.
        new Thread(() -> {
            Uri saved;
            try {
                saved = download(context, target.url, target.video);
                Log.i(TAG, "saved to " + saved);
            } catch (Throwable t) {
                Log.e(TAG, "Unable to save media", t);
                toast(context, target.video
                        ? InstantsStrings.videoSaveFailed(context)
                        : InstantsStrings.saveFailed(context));
                return;
            }
            try {

                // A null uri means download declined a non-video response or the gallery insert
                // failed.
                if (saved != null) {
                    toast(context, target.video
                            ? InstantsStrings.videoSaved(context, VIDEO_FOLDER)
                            : InstantsStrings.saved(context, FOLDER));
                } else {
                    toast(context, target.video
                            ? InstantsStrings.videoSaveFailed(context)
                            : InstantsStrings.saveFailed(context));
                }
            } catch (Throwable t) {
                Log.e(TAG, "Unable to save media", t);
                toast(context, target.video
                        ? InstantsStrings.videoSaveFailed(context)
                        : InstantsStrings.saveFailed(context));
            }
        }, TAG).start();
    }

    private static Uri download(Context context, String location, boolean video) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        // Default MIME types; an http response's own image or video content type replaces them.
        String type = video ? "video/mp4" : "image/jpeg";
        InputStream in;
        if (location.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);

            String content = connection.getContentType();
            Log.i(TAG, "content type " + content);
            // For an image, a missing or mismatched content type keeps image/jpeg and the body is
            // still saved; for a video, it returns null before anything is read.
            if (content != null && content.startsWith(video ? "video/" : "image/")) {
                type = content;
            } else if (video) {
                // The response is not a video, so there is nothing to save.
                connection.disconnect();
                return null;
            }

            in = connection.getInputStream();
        } else if (location.startsWith("/")) {
            in = new FileInputStream(location);
        } else {
            in = resolver.openInputStream(Uri.parse(location));
        }

        // The extension follows the final MIME type. For example, image/png gives png, image/webp
        // gives webp, and any other image type gives jpg.
        String extension = "jpg";
        if (video) {
            extension = "mp4";
        } else if (type.endsWith("png")) {
            extension = "png";
        } else if (type.endsWith("webp")) {
            extension = "webp";
        }

        ContentValues values = new ContentValues();
        Uri collection;
        if (video) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The millisecond timestamp keeps file names distinct across saves.
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "Instants_" + System.currentTimeMillis() + "." + extension);
            values.put(MediaStore.Video.Media.MIME_TYPE, type);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, VIDEO_FOLDER);
            // IS_PENDING set to 1 keeps the entry hidden from other apps until its bytes are
            // written.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "Instants_" + System.currentTimeMillis() + "." + extension);
            values.put(MediaStore.Images.Media.MIME_TYPE, type);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, FOLDER);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        // If insert returns null, the input is closed and null is returned without writing
        // anything.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            in.close();
            return null;
        }

        // try-with-resources closes both streams; on any failure the partly written entry is
        // deleted and the error is rethrown to save.
        try (InputStream source = in; OutputStream target = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = source.read(buffer)) != -1) {
                target.write(buffer, 0, read);
            }
        } catch (Throwable t) {
            resolver.delete(uri, null, null);
            throw t;
        }

        values.clear();
        // Setting IS_PENDING back to 0 publishes the finished file; the same column name is used
        // for both images and videos.
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);

        return uri;
    }

    /**
     * The application context, not the activity, is handed to the background thread and the
     * toasts.
     */
    private static Context context() {
        Context activity = InstantsGalleryHelper.getActivity();
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * Toasts must be shown on the main looper, so callers on any thread post them through MAIN.
     */
    private static void toast(Context context, String text) {
        MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Backs the click action proxy; invoking it saves the current media.
     */
    public static final class ClickHandler implements InvocationHandler {
        /**
         * Private, so only onClick creates the handler.
         */
        private ClickHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Methods are matched by name: Function0's invoke runs save, equals and hashCode use
            // identity, and any other call, such as toString, returns a fixed label.
            switch (method.getName()) {
                case "invoke":
                    save();
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return "InstantsSaveImage.onClick";
            }
        }
    }
}
