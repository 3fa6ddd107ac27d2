/*
 * Chat settings kept in the "userconfing" preferences and read as static fields: whether the
 * system emoji font is used and whether big emoji are allowed.
 */
package org.telegram.messenger;

public class ChatPreferences {

    public static boolean useSystemEmoji;
    public static boolean allowBigEmoji;

    /** The corner radius of message bubbles, in dp. */
    public static int bubbleRadius = 17;

    /** Whether the message beautifier leaves messages made of emoji alone. */
    public static boolean skipEmojiOnlyMessages;

    /** Whether the app's screens are paused (the app is in the background). */
    public static boolean appPaused;

    /** The text size of messages, in sp. */
    public static int chatTextSize = 16;

    /** The next number handed out for a local file name; it goes down by one on each use. */
    public static int lastLocalId;
    private static boolean lastLocalIdLoaded;

    public static synchronized int uniqueSuffix() {
        if (!lastLocalIdLoaded) {
            lastLocalId = preferences().getInt("lastLocalId", -210000);
            lastLocalIdLoaded = true;
        }
        return lastLocalId--;
    }

    public static synchronized void save() {
        preferences().edit().putInt("lastLocalId", lastLocalId).apply();
    }

    private static android.content.SharedPreferences preferences() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences("userconfing", android.content.Context.MODE_PRIVATE);
    }
}
