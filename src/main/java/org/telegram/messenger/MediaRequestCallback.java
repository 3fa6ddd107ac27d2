/*
 * A selectable choice of a picker, with the value it applies.
 */
package org.telegram.messenger;

public class MediaRequestCallback {
    public Object value;
}
