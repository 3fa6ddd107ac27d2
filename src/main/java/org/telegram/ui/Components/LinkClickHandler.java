/*
 * Hears taps on the links in a message cell's text; the cell is the view whose links it serves.
 */
package org.telegram.ui.Components;

import org.telegram.ui.Cells.LinkHandler;

public abstract class LinkClickHandler {
    public final LinkHandler cell;

    public LinkClickHandler(LinkHandler cell) {
        this.cell = cell;
    }

    public abstract void onLinkClick(URLSpanNoUnderline url);
}
