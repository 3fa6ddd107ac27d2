/*
 * Handles an asynchronous result in one of two ways, and the four Object fields are cast to
 * different types for each kind. Kind 0 checks that the fetched user is a bot, then runs a
 * MultiTaskRunnable either at once or after that user finishes loading; any other result shows an
 * error. Every other kind stores one completed item into a shared list. When a shared counter
 * reaches zero, it passes an unmodifiable copy of the list on.
 */
package org.telegram.messenger;

import java.util.Collections;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ParentFragment;

public final class UserFetchCallback implements AiResultCallback {
    public final int kind;
    public final Object owner;
    /**
     * Kind 0 passes it to MultiTaskRunnable; other kinds use it as the list slot to replace.
     */
    public final int index;
    public final Object target;
    public final Object callback;
    public final Object sink;

    public UserFetchCallback(Object owner, int index, Object target, Object callback, Object sink, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.target = target;
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public final void onResult(Object response) {
        switch (kind) {
            case 0: {
                AiBotHelper aiBotHelper = (AiBotHelper) owner;
                MessageObject messageObject = (MessageObject) target;
                AiResultCallback aiResultCallback = (AiResultCallback) callback;
                ParentFragment parentFragment = (ParentFragment) sink;
                TLObject object = (TLObject) response;
                // A non-User response, or a user that is not a bot, falls through to showAiError.
                if (object instanceof TLRPC.User) {
                    aiBotHelper.getClass();
                    TLRPC.User user = (TLRPC.User) object;
                    if (user.bot) {
                        int currentAccount = aiBotHelper.currentAccount;
                        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(aiBotHelper, user, index, messageObject, aiResultCallback, parentFragment);
                        // user still loading: run once it is loaded, otherwise right away
                        if (MessagesController.getInstance(currentAccount).pendingUserLoads.indexOfKey(user.id) >= 0) {
                            MessagesController.getInstance(currentAccount).runWhenUserLoaded(user.id, multiTaskRunnable);
                            return;
                        } else {
                            multiTaskRunnable.run();
                            return;
                        }
                    }
                }
                aiBotHelper.getClass();
                AiBotHelper.showAiError(null, parentFragment);
                return;
            }
            default: {
                ArrayList items = (ArrayList) owner;
                UpdateItem updateItem = (UpdateItem) target;
                // A one-element array shared by every callback of the batch; it counts the results
                // still outstanding.
                int[] remaining = (int[]) callback;
                UpdateBatch updateBatch = (UpdateBatch) sink;
                UpdateResult updateResult = (UpdateResult) response;
                UpdateItem completedItem = new UpdateItem(updateItem.id, updateItem.title, updateItem.subtitle, updateResult);
                items.set(index, completedItem);
                // Only the callback that brings the count to exactly 0 notifies; with three items,
                // the third result triggers it. Any later result drives the count negative and
                // notifies nothing.
                int left = remaining[0] - 1;
                remaining[0] = left;
                if (left == 0) {
                    // The items are copied before wrapping, so later set calls on the shared list
                    // do not show through the list handed on.
                    GraphPrizeManager.notifyMissionCompleted(updateBatch, null, Collections.unmodifiableList(new ArrayList(items)));
                    return;
                }
                return;
            }
        }
    }
}
