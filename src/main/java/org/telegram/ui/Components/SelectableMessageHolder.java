/*
 * Binds message rows of a chat that can be selected: each bound row sets its check mark from the
 * selection just before it is next drawn (PreDrawSelectionListener).
 */
package org.telegram.ui.Components;

import org.telegram.messenger.DialogMessage;
import org.telegram.ui.Cells.SelectableMessageCell;
import org.telegram.ui.MessageKey;

public class SelectableMessageHolder {
    public final MessageSelectionController selectionController;
    /** Reused for every lookup in the selection. */
    public final MessageKey selectionKey = new MessageKey();

    public SelectableMessageHolder(MessageSelectionController selectionController) {
        this.selectionController = selectionController;
    }

    public void bind(SelectableMessageCell cell, DialogMessage message, boolean animated) {
        cell.getViewTreeObserver().addOnPreDrawListener(new PreDrawSelectionListener(this, cell, message, animated));
    }
}
