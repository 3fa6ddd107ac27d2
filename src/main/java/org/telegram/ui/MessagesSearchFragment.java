/*
 * The public posts search screen, in the part its result rows call: it opens a chat at a found
 * post, marked on the chat before it is shown.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BaseFragment;

public class MessagesSearchFragment extends BaseFragment {

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }

    public static void setHighlightedMessage(ChatActivityWrapper fragment, MessageObject message) {
        fragment.highlightMessageId = message.getId();
    }
}
