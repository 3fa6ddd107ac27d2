/*
 * Declares no members; implementing it adds a type tag and nothing else.
 */
package org.telegram.messenger;

public interface MarkerInterface {
}
