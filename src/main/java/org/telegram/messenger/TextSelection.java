/*
 * A text selection made in a cell.
 */
package org.telegram.messenger;

public class TextSelection {
}
