/*
 * A file being loaded for an account, as its progress reports (FileProgressRunnable) see it: the
 * image loader that keeps the progress and the file's name.
 */
package org.telegram.messenger;

public class FileProgressTask {
    public final ImageLoader loader;
    public final String fileName;
    public final int currentAccount;

    public FileProgressTask(ImageLoader loader, String fileName, int currentAccount) {
        this.loader = loader;
        this.fileName = fileName;
        this.currentAccount = currentAccount;
    }
}
