/*
 * A camera move for a map: what MapController's moveCamera and animateCamera take. MapAnimation is
 * the one kind there is.
 */
package org.telegram.messenger;

public interface CameraUpdate {
}
