/*
 * One day of a prize campaign: its id, its ISO-8601 start and end instants and its missions.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CampaignDay {
    public final String id;
    public final String startsAt;
    public final String endsAt;
    public final List missions;

    public CampaignDay(JSONObject json) throws JSONException {
        // A missing or non-string "id" makes getString throw, so the whole day fails to parse.
        id = json.getString("id");
        // Absent start or end keys leave these fields null.
        startsAt = json.optString("startsAt", null);
        endsAt = json.optString("endsAt", null);
        JSONArray array = json.optJSONArray("missions");
        ArrayList list = new ArrayList();
        // A missing or non-array "missions" leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Any element that is not an object throws and aborts the constructor.
            list.add(new Mission(array.getJSONObject(i)));
        }
        // Callers get a read-only view.
        missions = Collections.unmodifiableList(list);
    }
}
