/*
 * A chat screen, in the part its helpers call: the dialog it shows, that peer's cached user or
 * chat info, its undo notice, and its action mode (on while messages are selected). The message list itself is not part of this commit.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.UndoView;

public class ChatActivity extends BaseFragment {
    /** On while messages are being selected. */
    public final ActionMode actionMode = new ActionMode();
    private UndoView undoView;

    public ChatActivity(Bundle args) {
        super(args);
    }

    /** A user chat for user_id, else a group or channel for chat_id (negated). */
    public long getDialogId() {
        long userId = arguments.getLong("user_id");
        return userId != 0 ? userId : -arguments.getLong("chat_id");
    }

    public TLRPC.User getCurrentUser() {
        long dialogId = getDialogId();
        return dialogId > 0 ? getMessagesController().getUser(dialogId) : null;
    }

    public TLRPC.UserFull getCurrentUserInfo() {
        long dialogId = getDialogId();
        return dialogId > 0 ? getMessagesController().fullUsers.get(dialogId) : null;
    }

    public TLRPC.ChatFull getCurrentChatInfo() {
        long dialogId = getDialogId();
        return dialogId < 0 ? getMessagesController().fullChats.get(-dialogId) : null;
    }

    public UndoView getUndoView() {
        return undoView;
    }

    @Override
    public View createView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        undoView = new UndoView(context);
        frame.addView(undoView);
        fragmentView = frame;
        return frame;
    }

    public static class ActionMode {
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
