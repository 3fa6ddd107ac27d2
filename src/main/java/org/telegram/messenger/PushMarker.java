/*
 * Empty marker interface that declares no methods or constants.
 */
package org.telegram.messenger;

public interface PushMarker {
}
