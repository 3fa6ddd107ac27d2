/*
 * A prize campaign as stored in JSON under campaign_<id>: its id, whether the user takes part
 * ("active") and its days. The constructor throws when a required key is missing or malformed.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Campaign {
    public final long id;
    public final boolean enrolled;
    public final List days;

    public Campaign(JSONObject json) throws JSONException {
        id = json.getLong("id");
        enrolled = json.getBoolean("active");
        JSONArray array = json.getJSONArray("days");
        ArrayList list = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(new CampaignDay(array.getJSONObject(i)));
        }
        days = Collections.unmodifiableList(list);
    }
}
