/*
 * A page of the chat items pager; its type picks the kind of page.
 */
package org.telegram.ui.Components;

public class ChatItem {

    public final int type;

    public ChatItem(int type) {
        this.type = type;
    }
}
