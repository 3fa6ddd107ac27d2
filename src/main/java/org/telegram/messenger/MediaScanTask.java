/*
 * Runs one step of a two-step media-scan sequence, selected by mode. Mode 0 runs first. It creates
 * an empty .nomedia file in each of the two folders when one is missing, then posts a mode 1 task
 * to the UI thread. Mode 1 and any other mode ask the system media scanner to scan both folder
 * paths. They differ only in the argument given to ScanCompletedListener.
 */
package org.telegram.messenger;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileWriter;

public final class MediaScanTask implements Runnable {
    public final int mode;
    public final File folder;
    public final File otherFolder;


    public MediaScanTask(
            final File folder,
            final File otherFolder,
            final int mode
    ) {
        this.mode = mode;
        this.folder = folder;
        this.otherFolder = otherFolder;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                try {
                    final File dotNoMedia = new File(folder, ".nomedia");
                    final File videoDotNoMedia = new File(otherFolder, ".nomedia");
                    // Existing .nomedia files are left as they are, so repeated runs do not
                    // rewrite them.
                    if (!dotNoMedia.exists()) {
                        final FileWriter writer = new FileWriter(dotNoMedia);
                        writer.flush();
                        writer.close();
                    }
                    if (!videoDotNoMedia.exists()) {
                        final FileWriter writer = new FileWriter(videoDotNoMedia);
                        writer.flush();
                        writer.close();
                    }
                } catch (final Throwable e) {
                    // A failure to write either file is only logged; the scan below is still
                    // posted.
                    FileLog.e(e);
                }
                // The scan step always runs on the UI thread, after the file step.
                AndroidUtilities.runOnUIThread(new MediaScanTask(folder, otherFolder, 1));
            }
            case 1 -> MediaScannerConnection.scanFile(
                    ApplicationContextHolder.applicationContext,
                    new String[]{folder.toString(), otherFolder.toString()},
                    null,
                    new ScanCompletedListener(0)
            );
            default -> MediaScannerConnection.scanFile(
                    ApplicationContextHolder.applicationContext,
                    new String[]{folder.toString(), otherFolder.toString()},
                    null,
                    new ScanCompletedListener(1)
            );
        }
    }
}
