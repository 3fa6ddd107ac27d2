/*
 * An editable list of sticker sets, in the part its adapter calls: its row count and its empty
 * view.
 */
package org.telegram.ui.Components;

public class EditableListView {
    public final EmptyView emptyView = new EmptyView();
    public int rowCount;

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /** What the list shows when it has no sets. */
    public static class EmptyView {
        public boolean visible = true;

        public void setVisible(boolean visible, boolean animated) {
            this.visible = visible;
        }
    }
}
