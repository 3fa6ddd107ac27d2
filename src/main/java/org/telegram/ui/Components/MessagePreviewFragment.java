/*
 * A screen that previews one message.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BaseFragment;

public class MessagePreviewFragment extends BaseFragment {
    public int account;
    public MessageObject message;

    /**
     * Sets only the account and message. Both are public and can be replaced before the screen is
     * shown.
     */
    public static MessagePreviewFragment newInstance(int account, MessageObject message) {
        MessagePreviewFragment fragment = new MessagePreviewFragment();
        fragment.account = account;
        fragment.message = message;
        return fragment;
    }

    @Override
    public View createView(Context context) {
        // Stores the view in the fragment's fragmentView as well as returning it. The view is a
        // plain View with no content, so the screen itself shows nothing of the message.
        return fragmentView = new View(context);
    }
}
