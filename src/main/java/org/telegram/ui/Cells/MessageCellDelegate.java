/*
 * What a message cell asks of the screen that shows it: whether a menu may be shown for its
 * content, and the taps it reports. Each answer defaults to doing nothing.
 */
package org.telegram.ui.Cells;

import android.view.View;

import org.telegram.tgnet.TLRPC;

public interface MessageCellDelegate {

    default boolean canShowMenu(LinkHandler cell) {
        return false;
    }

    default void showDocumentMenu(LinkHandler cell, TLRPC.Document document, View anchor) {
    }
}
