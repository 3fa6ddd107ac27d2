/*
 * What a community screen's list and loader ask of the screen.
 */
package org.telegram.ui.community;

import org.telegram.messenger.LoadResult;

public interface CommunityDelegate {

    void close();

    void refreshCommunity();

    void openFragment(long dialogId);

    void onDataLoaded(LoadResult result);
}
