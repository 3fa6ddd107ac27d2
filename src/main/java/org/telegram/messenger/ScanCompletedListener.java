/*
 * Receives the media scanner's answer for a path that MediaScanTask asked it to scan, and logs
 * it; kind tells which scan step asked.
 */
package org.telegram.messenger;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public ScanCompletedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        FileLog.d("media scan " + kind + " done: " + path);
    }
}
