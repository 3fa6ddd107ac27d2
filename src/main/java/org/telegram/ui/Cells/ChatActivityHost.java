/*
 * A chat row's host in a list: its account, the fragment it shows dialogs on, the folder it
 * belongs to, whether community links are hidden there, and the delegate that hears its actions.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivityHost {
    public final int currentAccount;
    public final BaseFragment parentFragment;
    public Delegate delegate;
    public int folderId;
    public boolean communityLinksHidden;

    public ChatActivityHost(int currentAccount, BaseFragment parentFragment) {
        this.currentAccount = currentAccount;
        this.parentFragment = parentFragment;
    }

    public interface Delegate {
        void onPrimaryAction(ChatActivityHost host);

        void onSecondaryAction(ChatActivityHost host);

        void onHostCancel(ChatActivityHost host);

        void onHostClick(ChatActivityHost host);

        void onFolderClick();
    }
}
