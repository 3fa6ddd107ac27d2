/*
 * Holds the chat screen that a chat's header menu acts on; it is null while no chat is attached.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ChatActivity;

public class ChatFragmentHolder {
    public ChatActivity chatFragment;
}
