/*
 * Routes link clicks to owner's openLink, while the second constructor argument goes to the base
 * handler.
 */
package org.telegram.ui.Cells;

import org.telegram.ui.Components.LinkClickHandler;
import org.telegram.ui.Components.URLSpanNoUnderline;

public final class LinkSpanClickHandler extends LinkClickHandler {
    public final LinkHandler owner;

    public LinkSpanClickHandler(LinkHandler owner, LinkHandler owner2) {
        super(owner2);
        this.owner = owner;
    }

    @Override
    public final void onLinkClick(URLSpanNoUnderline url) {
        owner.openLink(url);
    }
}
