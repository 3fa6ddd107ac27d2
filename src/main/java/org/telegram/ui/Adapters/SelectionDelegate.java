/*
 * Answers a list about its selected rows and hears when its items are loaded, completed or reset.
 */
package org.telegram.ui.Adapters;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

public interface SelectionDelegate {
    default LongSparseArray getSelectedMessages() {
        return null;
    }

    default LongSparseArray getSelectedIds() {
        return null;
    }

    default boolean isItemEnabled(int position) {
        return true;
    }

    default void onItemsLoaded(ArrayList items) {
    }

    default void onCompleted() {
    }

    default void onReset() {
    }

    default LongSparseArray getSelectedItems() {
        return null;
    }

    default LongSparseArray getCheckedItems() {
        return null;
    }

    default boolean isItemSelectable(int position) {
        return true;
    }
}
