/*
 * The app's JSON helper (filed by the shrinker under q): parse reads a pushed JSON text into its
 * object or array, or null when it is not JSON.
 */
package q;

import org.json.JSONException;
import org.json.JSONTokener;
import org.telegram.messenger.FileLog;

public final class JsonText {

    public static Object parse(String json) {
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            FileLog.e(e);
            return null;
        }
    }
}
