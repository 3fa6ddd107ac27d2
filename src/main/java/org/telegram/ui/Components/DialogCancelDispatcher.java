/*
 * Routes a dialog cancel to one of several actions, chosen by caseId, on a target whose type
 * depends on that case. Cases 0 and 1 forward to static handlers, and case 2 clears the view's
 * tag. Case 3 cancels a task, and any other id stops a chat info loader.
 */
package org.telegram.ui.Components;

import android.content.DialogInterface;
import android.view.View;

import org.telegram.messenger.AiResultCallback;
import org.telegram.messenger.NotificationCenter;

public final class DialogCancelDispatcher implements DialogInterface.OnCancelListener {
    public final int caseId;
    public final Object target;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                ChatActivityEnterView.onDialogCancelled((ChatActivityEnterView) this.target, dialogInterface);
                return;
            case 1:
                ChatInputView.onDialogCancelled((ChatInputView) this.target);
                return;
            case 2:
                ((View) this.target).setTag(null);
                return;
            case 3:
                CancellableTask task = (CancellableTask) this.target;
                // The cancel flag is set while holding the task's lock, before the dialog is
                // dismissed and the callback, if present, receives whatever result the task holds.
                synchronized (task.lock) {
                    task.request.canceled = true;
                }
                task.progressDialog.dismiss();
                AiResultCallback aiResultCallback = task.callback;
                if (aiResultCallback != null) {
                    aiResultCallback.onResult(task.result);
                    return;
                }
                return;
            default:
                ChatInfoLoader chatInfoLoader = (ChatInfoLoader) this.target;
                NotificationCenter notificationCenter = chatInfoLoader.fragment.getNotificationCenter();
                // Any id outside 0 to 3 lands here, so the target must then be a ChatInfoLoader;
                // it stops observing before its progress dialog is closed.
                notificationCenter.removeObserver(chatInfoLoader, NotificationCenter.chatInfoDidLoad);
                chatInfoLoader.progressDialog.dismiss();
                return;
        }
    }

    public DialogCancelDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
