/*
 * A user's or chat's profile screen: it opens with its arguments (chat_id, user_id, directOpen)
 * and shows the chat's full info once it is set. Only the part that opens it is here; the
 * profile's own sections are not part of this commit.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ProfileDelegate;

public class ProfileActivity extends BaseFragment {
    public long chatId;
    public ProfileDelegate delegate;
    public TLRPC.ChatFull chatInfo;

    public ProfileActivity(Bundle args, Object sharedMediaPreloader) {
        super(args);
        chatId = args.getLong("chat_id");
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setChatInfo(TLRPC.ChatFull chatInfo) {
        this.chatInfo = chatInfo;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }

    public boolean maybePlayVisibleVideo() {
        return false;
    }
}
