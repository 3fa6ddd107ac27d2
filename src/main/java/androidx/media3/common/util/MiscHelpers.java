/*
 * The app's small helpers (filed by the shrinker under androidx.media3.common.util): mapStep maps a
 * fraction of a step onto a range, x / div * range + base; logWithSuffix logs a built line with a
 * suffix; accountPreferences opens an account's preferences file; isReadableFile tells whether a
 * path names a readable file.
 */
package androidx.media3.common.util;

public final class MiscHelpers {

    public static float mapStep(float x, float div, float range, float base) {
        return x / div * range + base;
    }

    /** Logs the line in the builder followed by the suffix. */
    public static void logWithSuffix(StringBuilder builder, String suffix) {
        org.telegram.messenger.FileLog.d(builder.append(suffix).toString());
    }

    /** The preferences file named by the builder's text with the account number appended. */
    public static android.content.SharedPreferences accountPreferences(StringBuilder name, int account, android.content.Context context, int mode) {
        return context.getSharedPreferences(name.append(account).toString(), mode);
    }

    /** Whether path names a file that exists and can be read. */
    public static boolean isReadableFile(String path) {
        java.io.File file = new java.io.File(path);
        return file.isFile() && file.canRead();
    }
}
