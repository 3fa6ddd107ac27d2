/*
 * Holds two on/off flags and a maximum cache size. The config counts as active when either flag is
 * set, and toggle clears or sets both flags together.
 */
package org.telegram.messenger;

public abstract class BaseCacheConfig {
    public boolean primary;
    public boolean secondary;
    public long maxCacheSize = 104857600L;

    public final boolean isActive() {
        return this.primary || this.secondary;
    }

    public void toggle() {
        if (isActive()) {
            this.secondary = false;
            this.primary = false;
        } else {
            this.primary = true;
            this.secondary = true;
        }
    }
}
