/*
 * Immutable holder that pairs a string value with a boolean flag.
 */
package org.telegram.messenger;

public final class StringFlagPair {
    public final boolean flag;
    public final String value;

    public StringFlagPair(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
