/*
 * A UI-thread step that hands a result to its owner. Kind 8: a camera scan found a code (the owner
 * is the scan task): scanning stops and the scanner's result handler gets it.
 */
package tasks;

import org.telegram.ui.Components.Premium.boosts.BoostRunnable;

import scanner.CameraScanner;
import scanresult.ScanResult;

public final class ResultRunnable implements Runnable {
    public final Object owner;
    public final Object result;
    public final int kind;

    public ResultRunnable(Object owner, Object result, int kind) {
        this.owner = owner;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            CameraScanner scanner = (CameraScanner) ((BoostRunnable) owner).target;
            scanner.scanning = false;
            if (scanner.onResult != null) {
                scanner.onResult.accept((ScanResult) result);
            }
        }
    }
}
