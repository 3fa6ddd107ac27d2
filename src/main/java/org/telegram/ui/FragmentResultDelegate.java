/*
 * What a screen hears back from the sheets and lists it opens: results, chosen messages and
 * dialog states.
 */
package org.telegram.ui;

import org.telegram.messenger.MessageGroup;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.ChatActivityHost;

/**
 * Collects the calls a hosting screen answers for the sheets and lists it opens. Some ask the
 * host, such as whether a message may be shown or selected, a dialog's title, hidden or pinned
 * state, the parent fragment or the chat host. Others report what happened, such as rewards,
 * actions, selections, removals and group updates.
 */
public interface FragmentResultDelegate {
    void onNoResults();
    void onRewardResult(boolean rewarded);
    void openMessage(MessageObject message);
    boolean onCloseRequested();
    BaseFragment getParentFragment();
    boolean canShowMessage(MessageObject message);
    void onActionDone(int action);
    boolean isDialogHidden(long dialogId);
    boolean isDialogPinned(long dialogId);
    String getDialogTitle(long dialogId);
    boolean canSelectMessage(MessageObject message);
    void onMessageSelected(MessageObject message);
    void onMessageRemoved(MessageObject message);
    void onMessageLongClick(MessageObject message, android.view.View view, int position);
    void onGroupUpdated(MessageGroup group);
    ChatActivityHost getChatHost();
}
