/*
 * The text a camera scan decoded.
 */
package scanresult;

public class ScanResult {
    public final String text;

    public ScanResult(String text) {
        this.text = text;
    }
}
