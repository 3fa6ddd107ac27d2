/*
 * The chat screen of one dialog, opened with its dialog id in the arguments.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class ParentFragment extends BaseFragment {

    public ParentFragment(Bundle args) {
        super(args);
    }

    /** The chat of the given dialog. */
    public static ParentFragment of(long dialogId) {
        Bundle args = new Bundle();
        args.putLong("dialog_id", dialogId);
        return new ParentFragment(args);
    }

    public long getDialogId() {
        return arguments != null ? arguments.getLong("dialog_id") : 0;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }

    /* The preview scrolls nowhere: 0 opens the chat at its end. */
    public int getScrolledMessageId() {
        return 0;
    }

    public boolean maybePlayVisibleVideo() {
        return false;
    }

    /* Sends a picked photo or video to this chat's dialog, as it was edited. */
    public void sendPhoto(org.telegram.messenger.MediaPhoto photo, org.telegram.messenger.VideoEditedInfo info, boolean notify, int scheduleDate, int period, boolean invert) {
        photo.videoEditedInfo = info;
        org.telegram.messenger.PendingSendMessage pending = new org.telegram.messenger.PendingSendMessage();
        pending.path = photo.path;
        pending.peer = getDialogId();
        pending.notify = notify;
        pending.scheduleDate = scheduleDate;
        pending.videoEditedInfo = info;
        pending.ttl = period;
        pending.invertMedia = invert;
        org.telegram.messenger.AccountInstance2.getInstance(currentAccount).sendPending(pending);
    }

    /* Shakes the screen's content sideways, as after a failed action. */
    public void shakeContent() {
        if (fragmentView != null) {
            org.telegram.messenger.AndroidUtilities.shakeView(6, fragmentView, null);
        }
    }
}
