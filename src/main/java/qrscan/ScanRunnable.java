/*
 * One scan pass on the scan worker.
 */
package qrscan;

/**
 * Marks one scan pass on its ScanWorker by incrementing scans.
 */
public final class ScanRunnable implements Runnable {

    private final ScanWorker worker;
    private final int kind;

    public ScanRunnable(ScanWorker worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Identity check: a newer runnable already stored in scanRunnable stays set, and only this
        // one clears itself.
        if (worker.scanRunnable == this) {
            worker.scanRunnable = null;
        }
        worker.scans++;
    }
}
