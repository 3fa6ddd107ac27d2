/*
 * The glass colours of an ActionBarMenuContainer: the popup menu background of its host's theme.
 */
package org.telegram.ui.ActionBar;

public final class ContainerColorProvider implements GlassColors.GlassColorProvider {
    public final ActionBarMenuContainer container;

    public ContainerColorProvider(ActionBarMenuContainer container) {
        this.container = container;
    }

    @Override
    public int getBackgroundColor() {
        PopupMenuHost host = container.menuHost;
        return Theme.getColor(Theme.key_menuBackground, host != null ? host.getMenuResourcesProvider() : null);
    }
}
