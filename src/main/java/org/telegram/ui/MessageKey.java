/*
 * A message's identity in a selection: its dialog and id. One key object is reused for lookups,
 * so equality and hash go by the two values.
 */
package org.telegram.ui;

public class MessageKey {
    public long dialogId;
    public int messageId;

    public MessageKey() {
    }

    public MessageKey(long dialogId, int messageId) {
        this.dialogId = dialogId;
        this.messageId = messageId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageKey && ((MessageKey) o).dialogId == dialogId && ((MessageKey) o).messageId == messageId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(dialogId) * 31 + messageId;
    }
}
