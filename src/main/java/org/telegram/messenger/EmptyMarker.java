/*
 * Declares no members, so implementing it adds only the type itself.
 */
package org.telegram.messenger;

public interface EmptyMarker {
}
