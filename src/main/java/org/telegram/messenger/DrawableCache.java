/*
 * Drawables kept by id.
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Keeps one drawable per id; put replaces any earlier one under that id, and get answers null for
 * an id never put.
 */
public class DrawableCache {
    private final HashMap<Long, Drawable> drawables = new HashMap<>();

    public synchronized Drawable get(long id) {
        return drawables.get(id);
    }

    public synchronized void put(long id, Drawable drawable) {
        drawables.put(id, drawable);
    }
}
