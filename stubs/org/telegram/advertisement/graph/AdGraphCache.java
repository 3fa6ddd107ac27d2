/*
 * Stand-in for the ad service's graph cache: the ad service itself is not part of this
 * project. It keeps the last payload that a push action handed it.
 */
package org.telegram.advertisement.graph;

import org.json.JSONObject;

public class AdGraphCache {

    private static final AdGraphCache instance = new AdGraphCache();

    public volatile JSONObject last;

    public static AdGraphCache getInstance() {
        return instance;
    }

    public void update(JSONObject data) {
        last = data;
    }
}
