/*
 * What an embedded widget's renderer asks of the layout that shows it: the text cells of its
 * content, whether it is running, and the changes it reports (content, layout, cursor, long press).
 */
package org.telegram.ui.Components;

import org.telegram.ui.Cells.BaseCell;

public interface EmbedCallbacks {
    BaseCell[] getCells();

    void onContentChanged();

    boolean isActive();

    void onLongPress();

    void onCursorChanged(String cursor);

    void onLayoutChanged();
}
