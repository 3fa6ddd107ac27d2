/*
 * Sticker set lists, in the part their listeners call: a set's header row, which expands to show
 * the set's stickers.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class StickerSetsView {

    public static class SetHeaderCell extends View {
        public boolean expanded;

        public SetHeaderCell(Context context) {
            super(context);
        }

        public void setExpanded(boolean expanded, boolean animated) {
            this.expanded = expanded;
        }
    }
}
