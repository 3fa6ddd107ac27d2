/*
 * The chat screen as the host of a message cell: it opens the links, buttons and emoji tapped
 * in the cell's rich text.
 */
package org.telegram.ui.Cells;

import android.text.style.CharacterStyle;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.AnimatedEmojiSpan;

public interface ChatMessageCellHost {
    void onLinkClick(LinkHandler cell, CharacterStyle span, Object extra, boolean longPress);

    void onButtonClick(LinkHandler cell, TL_iv.textButton button);

    void onEmojiClick(AnimatedEmojiSpan emoji);

    /** The cell's height changed: the list animates it (or, when not visible, just lays out again). */
    default void animateHeightChange(LinkHandler cell, boolean visible, boolean scroll) {
        cell.requestLayout();
    }

    default void updateHeight(LinkHandler cell, boolean visible, boolean scroll) {
        cell.requestLayout();
    }
}
