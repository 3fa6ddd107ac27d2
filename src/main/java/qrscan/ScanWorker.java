/*
 * The queue that runs QR scans of camera frames, with the scan runnable waiting on it.
 */
package qrscan;

import org.telegram.messenger.DispatchQueue;

public class ScanWorker extends DispatchQueue {

    public ScanRunnable scanRunnable;
    public int scans;

    public ScanWorker() {
        super("qrScanWorker");
    }
}
