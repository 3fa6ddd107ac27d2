/*
 * Hears a brush panel open and close.
 */
package brushes;

public interface BrushPanelDelegate {
    void onPanelOpened();
    void onPanelClosed();
}
