/*
 * Immutable MapEvent that carries one boolean set at construction.
 */
package org.telegram.messenger;

public final class FlagSetting implements MapEvent {
    public final boolean enabled;

    public FlagSetting(boolean enabled) {
        this.enabled = enabled;
    }
}
