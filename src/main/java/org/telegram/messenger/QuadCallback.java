/*
 * Callback that takes four untyped arguments in one call.
 */
package org.telegram.messenger;

public interface QuadCallback {
    void accept(Object first, Object second, Object third, Object fourth);
}
