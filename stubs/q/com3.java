/*
 * Stand-in for the ad SDK's payload decoder (shrunk to q.com3): b() reads a push action's data as
 * a JSON object, or gives null when it isn't one.
 */
package q;

import org.json.JSONException;
import org.json.JSONObject;

public class com3 {

    public static JSONObject b(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
