/*
 * What the QR scanner asks of its host: a code was read, the popup closed, and the popup's text.
 */
package qrscan;

public interface QrScanDelegate {

    void setQrText(String text);

    void onDismiss();

    String getQrPopupText();
}
