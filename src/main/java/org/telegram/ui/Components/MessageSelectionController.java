/*
 * The messages selected in a chat, keyed by dialog and id, while the chat's action mode is on.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.DialogMessage;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.MessageKey;

import java.util.HashMap;

public class MessageSelectionController {
    public final ChatActivity fragment;
    public final HashMap<MessageKey, DialogMessage> selectedMessages = new HashMap<>();

    public MessageSelectionController(ChatActivity fragment) {
        this.fragment = fragment;
    }
}
