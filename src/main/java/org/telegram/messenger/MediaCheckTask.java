/*
 * Checks run over an account's loaded messages and dialogs on a worker thread (BackgroundTask
 * kinds 6 and 7): findDialogInfo tells which loaded dialog an id belongs to.
 */
package org.telegram.messenger;

public class MediaCheckTask extends BaseController {

    public MediaCheckTask(int account) {
        super(account);
    }

    /* The checks read MessagesController's maps, which are always ready: nothing to load first. */
    public void prepare() {
    }

    /* Fills info with the loaded dialog that has this id; null when no such dialog is loaded. */
    public DialogInfo findDialogInfo(long dialogId, DialogInfo info) {
        if (getMessagesController().dialogsById.get(dialogId) == null) {
            return null;
        }
        info.dialogId = dialogId;
        return info;
    }
}
