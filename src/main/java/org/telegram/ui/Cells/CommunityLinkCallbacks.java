/*
 * Adapts a ChatActivityHost to the community-action callbacks. The link check and the open action
 * read the host's account, fragment and communityLinksHidden flag. Cancel and click events are
 * forwarded to the host's delegate, and do nothing when no delegate is set.
 */
package org.telegram.ui.Cells;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Stories.CommunityActionsBase;
import org.telegram.ui.community.CommunityDialog;

public final class CommunityLinkCallbacks extends CommunityActionsBase {
    public final ChatActivityHost owner;

    public CommunityLinkCallbacks(ChatActivityHost owner) {
        super(false, null);
        this.owner = owner;
    }

    @Override
    public boolean isCommunityLinked(TLRPC.User user, TLRPC.Chat chat) {
        // A link counts when either the chat or the user has a nonzero linked_community_id and the
        // host has not hidden links; if both are null the result is false.
        return ((chat != null && chat.linked_community_id != 0) || (user != null && user.linked_community_id != 0)) && !owner.communityLinksHidden;
    }

    @Override
    public boolean openCommunity(long dialog_id) {
        final int currentAccount = owner.currentAccount;
        final BaseFragment fragment = owner.parentFragment;
        // With no fragment there is nothing to show a dialog on, so hidden links or a missing
        // fragment report false before any lookup.
        if (fragment == null || owner.communityLinksHidden) return false;
        // positive ids are users, negative ids are chats
        if (dialog_id > 0) {
            TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(dialog_id);
            if (user != null && user.linked_community_id != 0) {
                fragment.showDialog(new CommunityDialog(fragment, user.linked_community_id));
                return true;
            }
        } else {
            // Negating restores the chat id, so dialog_id -123 looks up chat 123.
            TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-dialog_id);
            if (chat != null && chat.linked_community_id != 0) {
                fragment.showDialog(new CommunityDialog(fragment, chat.linked_community_id));
                return true;
            }
        }
        // Also reached when the peer is not cached or has no linked community.
        return false;
    }

    @Override
    public void onCancel() {
        if (owner.delegate == null) return;
        owner.delegate.onHostCancel(owner);
    }

    @Override
    public void onDialogClick(long community_id) {
        if (owner.delegate == null) return;
        // A nonzero folderId sends the click to the folder handler instead of the host.
        if (owner.folderId != 0) owner.delegate.onFolderClick();
        else owner.delegate.onHostClick(owner);
    }
}
