/*
 * The notice at the bottom of a chat that tells what was just done (an action code with its
 * subject and value) and may offer to undo it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class UndoView extends FrameLayout {
    public long currentDialogId;
    public int currentAction;
    public Object currentInfoObject;
    public Object currentInfoObject2;
    public Runnable currentActionRunnable;
    public Runnable currentCancelRunnable;

    public UndoView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void showWithAction(long dialogId, int action, Object infoObject, Object infoObject2, Runnable actionRunnable, Runnable cancelRunnable) {
        currentDialogId = dialogId;
        currentAction = action;
        currentInfoObject = infoObject;
        currentInfoObject2 = infoObject2;
        currentActionRunnable = actionRunnable;
        currentCancelRunnable = cancelRunnable;
        setVisibility(VISIBLE);
    }
}
