/*
 * The dialog that shows a linked community over the fragment that opened it. What it lists of the
 * community comes from the server, which is a stand-in here, so it shows the community's id.
 */
package org.telegram.ui.community;

import android.app.Dialog;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BaseFragment;

public class CommunityDialog extends Dialog {
    public final BaseFragment parentFragment;
    public final long communityId;

    public CommunityDialog(BaseFragment parentFragment, long communityId) {
        super(parentFragment.getParentActivity());
        this.parentFragment = parentFragment;
        this.communityId = communityId;
        TextView title = new TextView(getContext());
        title.setText(String.valueOf(communityId));
        setContentView(title);
    }

    public static int getCurrentAccount(CommunityDialog dialog) {
        return dialog.parentFragment.getCurrentAccount();
    }
}
