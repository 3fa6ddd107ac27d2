/*
 * Stand-in for the ad graph's cache of pushed ad settings: update keeps the last pushed
 * value in memory. The ad graph is not rebuilt.
 */
package org.telegram.advertisement.graph;

public final class AdGraphCache {

    private static final AdGraphCache instance = new AdGraphCache();

    public volatile Object data;

    public static AdGraphCache getInstance() {
        return instance;
    }

    public void update(Object value) {
        data = value;
    }
}
