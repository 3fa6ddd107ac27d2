/*
 * The messages selected in a chat, keyed by dialog and id, while the chat's action mode is on.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.DialogMessage;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.MessageKey;

import java.util.HashMap;

public class MessageSelectionController {
    public final ChatActivity fragment;
    public final HashMap<MessageKey, DialogMessage> selectedMessages = new HashMap<>();

    public MessageSelectionController(ChatActivity fragment) {
        this.fragment = fragment;
    }

    /** Selection mode is the chat's action mode. */
    public boolean isInSelectionMode() {
        return fragment.actionMode.isActive();
    }

    public void enterSelectionMode() {
        fragment.actionMode.setActive(true);
    }

    /** Selects the message, or deselects it if selected; the last one deselected ends the mode. */
    public void toggleMessageSelection(MessageObject message, View view, int type) {
        MessageKey key = new MessageKey(message.getDialogId(), message.getId());
        if (selectedMessages.remove(key) == null) {
            selectedMessages.put(key, new DialogMessage(message.getDialogId(), message.getId()));
        } else if (selectedMessages.isEmpty()) {
            fragment.actionMode.setActive(false);
        }
    }
}
