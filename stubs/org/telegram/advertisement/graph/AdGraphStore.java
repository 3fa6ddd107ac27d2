/*
 * Stand-in for the ad graph's store of ads pushed by the server: update keeps the last pushed
 * value in memory. The ad graph is not rebuilt.
 */
package org.telegram.advertisement.graph;

public final class AdGraphStore {

    private static final AdGraphStore instance = new AdGraphStore();

    public volatile Object data;

    public static AdGraphStore getInstance() {
        return instance;
    }

    public void update(Object value) {
        data = value;
    }
}
