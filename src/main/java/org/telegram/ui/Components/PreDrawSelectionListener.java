/*
 * One-shot pre-draw hook that sets a message cell's check state to match the current selection
 * before the cell is drawn.
 */
package org.telegram.ui.Components;

import android.view.ViewTreeObserver;

public final class PreDrawSelectionListener implements ViewTreeObserver.OnPreDrawListener {

    public final SelectableMessageHolder holder;

    public final boolean animated;

    public final org.telegram.ui.Cells.SelectableMessageCell cell;

    public final org.telegram.messenger.DialogMessage message;

    public PreDrawSelectionListener(SelectableMessageHolder holder, org.telegram.ui.Cells.SelectableMessageCell cell, org.telegram.messenger.DialogMessage message, boolean animated) {
        this.holder = holder;
        this.cell = cell;
        this.message = message;
        this.animated = animated;
    }

    @Override
    public final boolean onPreDraw() {
        org.telegram.ui.MessageKey key;
        org.telegram.ui.Cells.SelectableMessageCell cell = this.cell;
        // Removed right away so it runs only for the first draw after being added.
        cell.getViewTreeObserver().removeOnPreDrawListener(this);
        SelectableMessageHolder holder = this.holder;
        // The holder's one key object is reused for lookups, so dialogId and messageId must both
        // be written before containsKey.
        key = holder.selectionKey;
        MessageSelectionController controller = holder.selectionController;
        // Outside action mode the cell is always unchecked, whatever the selection map holds.
        if (controller.fragment.actionMode.isActive()) {
            org.telegram.messenger.DialogMessage message = this.message;
            int id = message.getId();
            key.dialogId = message.getDialogId();
            key.messageId = id;
            cell.setChecked(controller.selectedMessages.containsKey(key), this.animated);
        } else {
            cell.setChecked(false, this.animated);
        }
        // Returning true lets this draw go ahead.
        return true;
    }
}
