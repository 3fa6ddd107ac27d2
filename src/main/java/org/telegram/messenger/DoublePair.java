/*
 * Immutable holder for two double values, both fixed by the constructor.
 */
package org.telegram.messenger;

public final class DoublePair {
    public final double first, second;

    public DoublePair(final double first, final double second) {
        this.first = first;
        this.second = second;
    }
}
