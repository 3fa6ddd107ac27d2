/*
 * A chat screen opened from another screen at one message (message_id), which it marks.
 */
package org.telegram.ui;

import android.os.Bundle;

public class ChatActivityWrapper extends ChatActivity {
    public int highlightMessageId;

    public ChatActivityWrapper(Bundle args) {
        super(args);
    }
}
