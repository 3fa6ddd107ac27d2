/*
 * A mutable pair holding an arbitrary value and a float progress.
 */
package org.telegram.messenger;

public final class ValueHolder {
    public Object value;
    public float progress;
}
