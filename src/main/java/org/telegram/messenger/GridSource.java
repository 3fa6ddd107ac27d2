/*
 * Something a ButtonGridBuilder can copy rows of buttons from.
 */
package org.telegram.messenger;

public interface GridSource {
}
