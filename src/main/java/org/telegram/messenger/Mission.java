/*
 * One mission of a campaign day: its id, its type (graph_minutes, graph_sessions or
 * graph_task_N) and the minutes or sessions it requires, null when the JSON gives none.
 */
package org.telegram.messenger;

import org.json.JSONException;
import org.json.JSONObject;

public final class Mission {
    public final String id;
    public final String type;
    public final Integer requiredMinutes;
    public final Integer requiredSessions;

    public Mission(JSONObject json) throws JSONException {
        id = json.getString("id");
        type = json.getString("type");
        requiredMinutes = json.has("requiredMinutes") ? Integer.valueOf(json.getInt("requiredMinutes")) : null;
        requiredSessions = json.has("requiredSessions") ? Integer.valueOf(json.getInt("requiredSessions")) : null;
    }
}
