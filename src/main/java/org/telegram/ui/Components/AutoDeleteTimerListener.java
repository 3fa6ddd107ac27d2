/*
 * Forwards auto-delete timer choices from a popup to the chat fragment held by the host. A new
 * period is saved for the dialog through the messages controller, and an undo notice then shows
 * the period read back from the loaded user or chat info. Dismissal closes whatever popup sits in
 * slot 0 of the shared array.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public final class AutoDeleteTimerListener implements AutoDeleteTimerDelegate {
    public final org.telegram.ui.ActionBar.ActionBarPopup[] popupWindows;

    public AutoDeleteTimerListener(ChatFragmentHolder host, org.telegram.ui.ActionBar.ActionBarPopup[] popupWindows) {
        this.fragmentHost = host;
        this.popupWindows = popupWindows;
    }

    public final ChatFragmentHolder fragmentHost;


    @Override
    public void onMoreOptionsClicked() {
    }

    @Override
    public void onTtlPeriodChanged(int ttl_period, int action) {
        // With no attached chat fragment the choice is dropped and nothing is saved or shown.
        if (fragmentHost.chatFragment != null) {
            fragmentHost.chatFragment.getMessagesController().setDialogHistoryTTL
                    (ttl_period, fragmentHost.chatFragment.getDialogId());

            TLRPC.ChatFull currentChat = fragmentHost.chatFragment.getCurrentChatInfo();
            TLRPC.UserFull currentUser = fragmentHost.chatFragment.getCurrentUserInfo();
            // User info is preferred over chat info. The ternary only reads currentChat when
            // currentUser is null, and this guard makes it non-null in that case.
            if (currentUser != null || currentChat != null) {

                UndoView undoView = fragmentHost.chatFragment.getUndoView();
                if (undoView != null) {

                    undoView.showWithAction(fragmentHost.chatFragment.getDialogId(), action, fragmentHost.chatFragment.getCurrentUser(),
                            currentUser != null ? currentUser.ttl_period : currentChat.ttl_period, null, null);
                }
            }


        }
    }

    @Override
    public void dismiss() {
        // Slot 0 may still be empty when dismiss is called, and then nothing is closed.
        org.telegram.ui.ActionBar.ActionBarPopup it = popupWindows[0];
        if (it != null)
            it.dismiss();
    }
}
