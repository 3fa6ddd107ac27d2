/*
 * Wraps one FileLoader call for a file name as a Runnable: mode 0 checks, 1 cancels and any other
 * value removes the loading entry, each through the matching static FileLoader method with the
 * stored loader.
 */
package org.telegram.messenger;

public final class FileLoaderRunnable implements Runnable {
    public final int mode;
    public final FileLoader loader;
    public final String fileName;

    public FileLoaderRunnable(FileLoader loader, String fileName, int mode) {
        this.mode = mode;
        this.loader = loader;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FileLoader.checkLoadingFile(loader, fileName);
                return;
            case 1:
                FileLoader.cancelLoadingFile(loader, fileName);
                return;
            default:
                FileLoader.removeLoadingFile(loader, fileName);
                return;
        }
    }
}
