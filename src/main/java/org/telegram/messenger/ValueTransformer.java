/*
 * Turns one value into another (an animation's value for a drawable, for example).
 */
package org.telegram.messenger;

public interface ValueTransformer {
    Object transform(Object object);
}
