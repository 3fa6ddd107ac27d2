/*
 * Marker interface with no methods.
 */
package org.telegram.messenger;

public interface Tag {
}
