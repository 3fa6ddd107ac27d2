/*
 * What a scan result overlay asks of the scan screen: to be removed, or to open a link.
 */
package webscan;

public interface ScanOverlayDelegate {

    void removeScanOverlay(ScanOverlay overlay);

    void openUrl(String url);
}
