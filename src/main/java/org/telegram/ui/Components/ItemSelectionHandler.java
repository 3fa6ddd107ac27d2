/*
 * Handles a pick in the chat input's selection mode; select gets the picked item's id.
 */
package org.telegram.ui.Components;

public interface ItemSelectionHandler {
    void select(int id);
}
