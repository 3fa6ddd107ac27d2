/*
 * Stand-in for the ad service's graph store: the ad service itself is not part of this
 * project. It keeps the last payload that a push action handed it.
 */
package org.telegram.advertisement.graph;

import org.json.JSONObject;

public class AdGraphStore {

    private static final AdGraphStore instance = new AdGraphStore();

    public volatile JSONObject last;

    public static AdGraphStore getInstance() {
        return instance;
    }

    public void update(JSONObject data) {
        last = data;
    }
}
