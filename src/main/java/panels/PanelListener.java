/*
 * Told when a panel opens, closes, shows or hides.
 */
package panels;

import org.telegram.messenger.PanelEvent;

public interface PanelListener {

    void onPanelOpened();

    void onPanelClosed();

    void onPanelShown(PanelEvent event);

    void onPanelHidden(PanelEvent event);
}
