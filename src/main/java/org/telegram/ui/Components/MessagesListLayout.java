/*
 * A chat's message list, in the part its long-press handler reads: the adapter, the row count,
 * the selection of the chat's messages, and the last message selected.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ChatActivity;
import org.telegram.ui.MessageKey;

public class MessagesListLayout {
    public final MessageSelectionController selectionController;
    /** Binds rows so each shows its check mark from the selection. */
    public final SelectableMessageHolder messageHolder;
    public final MessagesListAdapter adapter;
    public final MessageKey lastSelected = new MessageKey();
    public int itemCount;

    public MessagesListLayout(ChatActivity fragment) {
        selectionController = new MessageSelectionController(fragment);
        messageHolder = new SelectableMessageHolder(selectionController);
        adapter = new MessagesListAdapter(this);
    }
}
