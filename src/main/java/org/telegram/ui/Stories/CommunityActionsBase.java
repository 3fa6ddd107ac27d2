/*
 * The actions a peer's community link offers where the peer is shown (a chat header, a story):
 * whether the peer is linked to a community, opening it, and the dialog's cancel and click.
 */
package org.telegram.ui.Stories;

import org.telegram.tgnet.TLRPC;

public abstract class CommunityActionsBase {
    public final boolean forStories;
    public final Object resourcesProvider;

    public CommunityActionsBase(boolean forStories, Object resourcesProvider) {
        this.forStories = forStories;
        this.resourcesProvider = resourcesProvider;
    }

    public abstract boolean isCommunityLinked(TLRPC.User user, TLRPC.Chat chat);

    public abstract boolean openCommunity(long dialogId);

    public abstract void onCancel();

    public abstract void onDialogClick(long communityId);
}
