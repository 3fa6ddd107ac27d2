/*
 * The QR scanner's view, with the worker its scans run on.
 */
package qrscan;

public class QrScanView {

    public ScanWorker worker;
}
