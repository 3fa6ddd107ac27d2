/*
 * A message as a list shows it: its id within its dialog.
 */
package org.telegram.messenger;

public class DialogMessage {
    private final long dialogId;
    private final int id;

    public DialogMessage(long dialogId, int id) {
        this.dialogId = dialogId;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public long getDialogId() {
        return dialogId;
    }
}
