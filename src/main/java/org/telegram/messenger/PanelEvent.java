/*
 * A panel shown over a story or hidden again.
 */
package org.telegram.messenger;

public final class PanelEvent {
}
