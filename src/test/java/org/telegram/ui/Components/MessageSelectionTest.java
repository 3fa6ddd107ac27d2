/*
 * Checks how SelectableMessageHolder.bind sets a SelectableMessageCell's checked state from its
 * MessageSelectionController and the chat's action mode. The check is applied on the cell's next
 * pre-draw, so each test dispatches onPreDraw before asserting. A selected row shows as checked
 * while action mode is active and unchecked when it is not.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.DialogMessage;
import org.telegram.ui.Cells.SelectableMessageCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.MessageKey;

@RunWith(RobolectricTestRunner.class)
public class MessageSelectionTest {
    /**
     * JUnit makes a new instance for each test, so these fields give every test a new chat,
     * controller and empty selection.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChatActivity chat = new ChatActivity(new Bundle());
    private final SelectableMessageHolder holder = new SelectableMessageHolder(new MessageSelectionController(chat));

    @Test
    public void boundRowShowsItsSelectionBeforeItsDraw() {
        DialogMessage selected = new DialogMessage(100, 5);
        // Keyed by dialog 100 and message 5, the same ids as the DialogMessage bound below.
        holder.selectionController.selectedMessages.put(new MessageKey(100, 5), selected);
        chat.actionMode.setActive(true);
        SelectableMessageCell selectedCell = new SelectableMessageCell(activity);
        SelectableMessageCell otherCell = new SelectableMessageCell(activity);

        holder.bind(selectedCell, selected, false);
        // Message 6 of the same dialog is not in the selection, so its row stays unchecked.
        holder.bind(otherCell, new DialogMessage(100, 6), false);
        selectedCell.getViewTreeObserver().dispatchOnPreDraw();
        otherCell.getViewTreeObserver().dispatchOnPreDraw();

        assertTrue(selectedCell.isChecked());
        assertFalse(otherCell.isChecked());
    }

    @Test
    public void outsideActionModeRowsAreUncheckedOnce() {
        DialogMessage selected = new DialogMessage(100, 5);
        holder.selectionController.selectedMessages.put(new MessageKey(100, 5), selected);
        SelectableMessageCell cell = new SelectableMessageCell(activity);
        // The cell starts checked, so the test can see the bind clear it.
        cell.setChecked(true, false);

        holder.bind(cell, selected, false);
        cell.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse(cell.isChecked());

        // Turning action mode on afterwards does not check the cell again. The pre-draw update ran
        // once and is not repeated.
        chat.actionMode.setActive(true);
        cell.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse(cell.isChecked());
    }
}
