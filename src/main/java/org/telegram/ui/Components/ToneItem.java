/*
 * A custom tone of the AI editor, whose prompt the user types.
 */
package org.telegram.ui.Components;

public class ToneItem {
}
