/*
 * Sends one media group and then schedules the next step through the callback. The remaining array
 * is a one-element counter that several tasks can share, because arrays are passed by reference.
 * Each non-empty send decrements it first, and the last sendMediaGroup argument is true while more
 * groups are still to come. After sending, the callback is posted to the send queue wrapped in a
 * ClickListener. An empty group skips sending and runs the callback at once on the current thread.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.ui.StoryViewer;

public final class SendGroupTask implements Runnable {
    public final StoryViewer storyViewer;
    public final MessageObject primary;
    public final MessageObject secondary;
    public final int[] remaining;
    public final ArrayList messages;
    public final AccountInfo account;
    public final StoryInput input;
    public final long dialogId;
    public final boolean notify;
    public final int replyId;
    public final long threadId;
    public final long groupId;
    public final SuggestedPostPrice price;
    public final SendFinishCallback callback;
    public final AccountInstance2.SendOptions options;

    public SendGroupTask(
            final ArrayList messages,
            final int[] remaining,
            final AccountInfo account,
            final long dialogId,
            final MessageObject primary,
            final MessageObject secondary,
            final StoryViewer storyViewer,
            final boolean notify,
            final int replyId,
            final StoryInput input,
            final long threadId,
            final long groupId,
            final SuggestedPostPrice price,
            final AccountInstance2.SendOptions options,
            final SendFinishCallback callback
    ) {
        this.messages = messages;
        this.remaining = remaining;
        this.account = account;
        this.dialogId = dialogId;
        this.primary = primary;
        this.secondary = secondary;
        this.storyViewer = storyViewer;
        this.notify = notify;
        this.replyId = replyId;
        this.input = input;
        this.threadId = threadId;
        this.groupId = groupId;
        this.price = price;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!messages.isEmpty()) {
            // Decremented before the send, so the group that brings the count from 1 to 0 is sent
            // with the last argument false, and earlier groups with true.
            remaining[0] -= 1;
            AccountInstance2.sendMediaGroup(
                    account,
                    messages,
                    dialogId,
                    primary,
                    secondary,
                    null,
                    storyViewer,
                    false,
                    true,
                    null,
                    null,
                    notify,
                    replyId,
                    0,
                    false,
                    null,
                    input,
                    0,
                    false,
                    threadId,
                    groupId,
                    price,
                    options,
                    remaining[0] > 0
            );
            // The follow-up goes through the send queue, so it runs after work already posted
            // there.
            AccountInstance2.sendQueue.postRunnable(new ClickListener(callback, 16));
        }
        else {callback.run();}
    }
}
