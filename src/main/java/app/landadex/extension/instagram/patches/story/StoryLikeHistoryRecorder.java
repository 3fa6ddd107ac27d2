/*
 * Turns a story like or unlike in the host app into an add or remove on StoryLikeHistory, reading
 * every value it needs by reflection. onStoryToggle takes a toggle object and digs out the reel
 * item. If the item is already liked it removes the entry; otherwise it calls onLikeStateChanged
 * with the LIKED constant. onLikeStateChanged stores the entry and then passes the thumbnail URL
 * on, while any other state removes the entry. Both public methods catch Throwable and log it, so
 * changed host classes stop recording without throwing to the caller.
 */
package app.landadex.extension.instagram.patches.story;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads a story like out of instagram's runtime objects and persists it.
 *
 * <p>Every object access goes through reflection by obfuscated name, and any failure here only
 * stops the history from growing.</p>
 */
public final class StoryLikeHistoryRecorder {
    private static final String TAG = "StoryLikeHistory";

    private StoryLikeHistoryRecorder() {
    }

    /**
     * Only a state whose enum name is LIKED records. A null or non-enum state has an empty name
     * and so removes the entry, as does any other constant. The like time is the time of this
     * call, not a value read from the item.
     */
    public static void onLikeStateChanged(Object state, Object reelItem) {
        try {
            Log.i(TAG, "onLikeStateChanged action=" + name(state) + " reel="
                    + (reelItem == null ? "null" : reelItem.getClass().getSimpleName()));
            if (reelItem == null) {
                return;
            }
            // Any state other than LIKED drops the entry instead of recording it.
            if (!"LIKED".equals(name(state))) {
                removeRecord(reelItem);
                return;
            }

            Application app = currentApplication();
            if (app == null) {
                Log.w(TAG, "no application context");
                return;
            }

            // Without a story id nothing is stored, because removeRecord also finds entries by
            // this id.
            String storyId = text(readField(reelItem, "A1F"));
            if (storyId.isEmpty()) {
                Log.w(TAG, "no story id (A1F)");
                return;
            }

            // A missing user object is tolerated: each read on null yields empty, so the username
            // and display name may both end up as empty strings.
            Object user = readField(reelItem, "A1D");
            String username = readUsername(user);
            String displayName = callString(user, "A7a");
            if (displayName.isEmpty()) {
                displayName = username;
            }

            // A06 is taken as the posting time; zero or Long.MAX_VALUE means unknown.
            long reelTime = callLong(reelItem, "A06");
            // A06 returning Long.MAX_VALUE, 0, a negative number or a non-number all give postedAt
            // 0. That hides the adapter's date badge and keeps the entry from ever showing as
            // expired.
            long postedAt = (reelTime == Long.MAX_VALUE || reelTime <= 0) ? 0 : reelTime;
            long likedAt = System.currentTimeMillis();

            // The entry is stored before the image is looked up, with an empty authorId and no
            // thumbnail path, so a failed image lookup still leaves the like recorded.
            StoryLikeHistory.add(app, new StoryLikeHistoryEntry(
                    storyId, "", username, displayName, postedAt, likedAt, null));

            // The thumbnail is saved at like time.
            String url = imageUrl(reelItem, app);
            boolean media = isVideo(reelItem);
            Log.i(TAG, "recorded storyId=" + storyId + " user=" + username + " name=" + displayName
                    + " postedAt=" + postedAt + " video=" + media + " thumb=" + (url.isEmpty() ? "<none>" : url));
            if (!url.isEmpty()) {
                // The video flag from A0b goes along with the URL.
                StoryLikeHistory.saveThumbnail(app, storyId, url, media);
            }
        } catch (Throwable t) {
            Log.e(TAG, "could not record story like", t);
        }
    }

    // Field reads search the superclass chain.
    private static Object readField(Object target, String name) {
        return readFieldAnywhere(target, name);
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with that name, so a subclass field hides a same-named one above it. Only a missing
     * field moves the search up. Any other reflection error ends the search with null, as does a
     * null target.
     */
    private static Object readFieldAnywhere(Object target, String name) {
        if (target == null) {
            return null;
        }
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Field f = current.getDeclaredField(name);
                f.setAccessible(true);
                Object value = f.get(target);
                Log.i(TAG, "readField " + current.getName() + "." + name + " -> "
                        + (value == null ? "null" : value.getClass().getName()));
                return value;
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            } catch (Throwable t) {
                Log.w(TAG, "readField " + current.getName() + "." + name + " failed: " + t);
                return null;
            }
        }
        Log.w(TAG, "readField ." + name + " not found on " + target.getClass().getName());
        return null;
    }

    // Fallback: returns the first non-null field whose declared or runtime type names a ReelItem.
    private static Object scanForReelItem(Object target) {
        try {
            Class<?> current = target.getClass();
            while (current != null) {
                // Fields are checked in declaration order, subclass first; unreadable fields are
                // skipped.
                for (Field f : current.getDeclaredFields()) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(target);
                        if (value == null) continue;
                        String fieldType = f.getType().getName();
                        String valType = value.getClass().getName();
                        if (fieldType.endsWith("ReelItem") || valType.endsWith("ReelItem")
                                || fieldType.endsWith("/ReelItem;") || valType.contains("ReelItem")) {
                            return value;
                        }
                    } catch (Throwable ignored) {
                    }
                }
                current = current.getSuperclass();
            }
        } catch (Throwable t) {
            Log.w(TAG, "scanForReelItem failed: " + t);
        }
        return null;
    }

    /**
     * Looks only at the field declared on the named class. If target is not an instance of that
     * class, get throws and the result is null.
     */
    private static Object readFieldOn(String className, String name, Object target) {
        if (target == null) {
            return null;
        }
        try {
            Field f = Class.forName(className).getDeclaredField(name);
            f.setAccessible(true);
            Object value = f.get(target);
            Log.i(TAG, "readFieldOn " + className + "." + name + " -> "
                    + (value == null ? "null" : value.getClass().getName()));
            return value;
        } catch (Throwable t) {
            Log.w(TAG, "readFieldOn " + className + "." + name + " failed: " + t);
            return null;
        }
    }

    /**
     * getField sees only public fields, including inherited ones. Null comes back for a missing
     * class, a missing field or a null value, and callers cannot tell these apart.
     */
    private static Object readStaticField(String className, String name) {
        try {
            Field f = Class.forName(className).getField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Calls a no-argument method found by the same superclass walk as readFieldAnywhere. An
     * exception thrown by the method itself, or an access failure, gives null just as a missing
     * method does.
     */
    private static Object callMethodAnywhere(Object target, String name) {
        if (target == null) {
            return null;
        }
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Method m = current.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    /**
     * getDeclaredMethod matches the declared parameter type exactly. Passing Context.class
     * therefore finds a method taking Context, not one taking a subclass such as Application.
     */
    private static Object callMethodAnywhere(Object target, String name, Class<?> paramType, Object arg) {
        if (target == null) {
            return null;
        }
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Method m = current.getDeclaredMethod(name, paramType);
                m.setAccessible(true);
                return m.invoke(target, arg);
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    /**
     * Null and non-strings become an empty string, so callers check isEmpty rather than null.
     */
    private static String text(Object value) {
        return value instanceof String ? (String) value : "";
    }

    private static String callString(Object target, String name) {
        return text(callMethodAnywhere(target, name));
    }

    // The username is read from the A01 info object as A7w, then A88, then the user's A7J.
    private static String readUsername(Object user) {
        // Each lookup on a null result yields empty, so the chain falls through to A7J when A01 is
        // missing.
        Object info = readFieldAnywhere(user, "A01");
        String username = text(readFieldAnywhere(info, "A7w"));
        if (username.isEmpty()) username = text(readFieldAnywhere(info, "A88"));
        if (username.isEmpty()) username = callString(user, "A7J");
        return username;
    }

    /**
     * A missing method, a null result and a non-number result all read as 0.
     */
    private static long callLong(Object target, String name) {
        Object value = callMethodAnywhere(target, name);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    // The reel item yields its image URL through A0D.
    private static String imageUrl(Object reelItem, Context context) {
        try {
            Object imageUrl = callMethodAnywhere(reelItem, "A0D", Context.class, context);
            if (imageUrl == null) return "";
            // getUrl is looked up on the named ImageUrl class, so the A0D result must be an
            // instance of it; otherwise invoke throws and the URL is empty.
            Class<?> cls = Class.forName("com.instagram.common.typedurl.ImageUrl");
            Object url = cls.getMethod("getUrl").invoke(imageUrl);
            return text(url);
        } catch (Throwable t) {
            return "";
        }
    }

    private static boolean isVideo(Object reelItem) {
        // A non-empty A0b string marks a video.
        Object videoUrl = callMethodAnywhere(reelItem, "A0b");
        return videoUrl instanceof String && !((String) videoUrl).isEmpty();
    }

    private static String name(Object o) {
        // Uses name() rather than toString(), so an enum that overrides toString still compares
        // correctly.
        return o instanceof Enum ? ((Enum<?>) o).name() : "";
    }

    // The toggle's X.0Kc7.A00 holds an object whose X.0A86.A05 is the reel item.
    public static void onStoryToggle(Object toggle) {
        try {
            Log.i(TAG, "onStoryToggle toggle=" + (toggle == null ? "null" : toggle.getClass().getName()));
            if (toggle == null) {
                return;
            }

            Object holder = readFieldOn("X.0Kc7", "A00", toggle);
            Log.i(TAG, "onStoryToggle holder=" + (holder == null ? "null" : holder.getClass().getName()));
            // If A05 cannot be read, any field whose type name mentions ReelItem is tried before
            // giving up.
            Object reelItem = readFieldOn("X.0A86", "A05", holder);
            if (reelItem == null && holder != null) {
                reelItem = scanForReelItem(holder);
                Log.i(TAG, "onStoryToggle scan=" + (reelItem == null ? "null" : reelItem.getClass().getName()));
            }
            if (reelItem == null) {
                Log.w(TAG, "no reel item (A00/A05)");
                return;
            }

            // A story already liked means this toggle is an unlike, so its entry is removed.
            if (currentlyLiked(reelItem)) {
                Log.i(TAG, "toggle is an unlike, removing");
                removeRecord(reelItem);
                return;
            }

            // Records the like with the LIKED constant read from X.04gU.A02.
            Object liked = readStaticField("X.04gU", "A02");
            if (liked == null) {
                Log.w(TAG, "no LIKED enum (04gU.A02)");
                return;
            }
            // The constant is only checked for null here; onLikeStateChanged decides by its enum
            // name.
            onLikeStateChanged(liked, reelItem);
        } catch (Throwable t) {
            Log.e(TAG, "could not record story toggle", t);
        }
    }

    // Like state is read from the item's media through MediaExtKt.A0X.
    private static boolean currentlyLiked(Object reelItem) {
        // Any failure, such as a missing A0G or media class, reads as not liked, so the toggle is
        // treated as a like and recorded.
        try {
            Object post = callMethodAnywhere(reelItem, "A0G");
            if (post == null) {
                return false;
            }
            Class<?> mediaExt = Class.forName("com.instagram.feed.media.MediaExtKt");
            Method a0X = mediaExt.getMethod("A0X", Class.forName("com.instagram.feed.media.Media"));
            return "LIKED".equals(name(a0X.invoke(null, post)));
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Needs the same A1F story id and application as recording does; without either, the record
     * stays.
     */
    private static void removeRecord(Object reelItem) {
        try {
            String storyId = text(readField(reelItem, "A1F"));
            if (storyId.isEmpty()) {
                Log.w(TAG, "no story id (A1F)");
                return;
            }
            Application app = currentApplication();
            if (app == null) {
                Log.w(TAG, "no application context");
                return;
            }
            StoryLikeHistory.remove(app, storyId);
            Log.i(TAG, "removed storyId=" + storyId);
        } catch (Throwable t) {
            Log.e(TAG, "could not remove story record", t);
        }
    }

    /**
     * Gets the process Application by reflection on ActivityThread, so no Context has to be passed
     * in. Returns null if that lookup fails.
     */
    private static Application currentApplication() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method m = at.getMethod("currentApplication");
            return (Application) m.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
