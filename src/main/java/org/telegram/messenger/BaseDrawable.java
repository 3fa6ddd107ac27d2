/*
 * Abstract drawable that adds readiness and release hooks, an update flag and a cache byte limit.
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
    public boolean needsUpdate = false;
    /**
     * 2 * 1024 * 1024 * 128 is 268435456 bytes.
     */
    public int maxCacheBytes = 2 * 1024 * 1024 * 128;
    public abstract boolean isReady();
    public abstract void release();
}
