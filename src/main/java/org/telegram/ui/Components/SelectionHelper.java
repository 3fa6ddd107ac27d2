/*
 * A text selection: the selected range.
 */
package org.telegram.ui.Components;

public class SelectionHelper {

    public int selectionStart = -1;
    public int selectionEnd = -1;

    public static void setSelectionRange(SelectionHelper helper, Integer start, Integer end) {
        helper.selectionStart = start;
        helper.selectionEnd = end;
    }
}
