/*
 * A text editor sheet whose rows it builds itself.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class TextEditorState {

    public CharSequence text;

    public static void populate(TextEditorState state, ArrayList<ListItem> list, ItemListSink sink) {
        list.add(ListItem.ofText(state.text));
    }
}
