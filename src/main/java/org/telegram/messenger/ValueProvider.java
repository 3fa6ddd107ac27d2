/*
 * Hands out a value on demand.
 */
package org.telegram.messenger;

public interface ValueProvider {
    Object run();
}
