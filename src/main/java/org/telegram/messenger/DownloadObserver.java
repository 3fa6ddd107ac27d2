/*
 * Told about the download of a file it registered for by name with DownloadController.
 */
package org.telegram.messenger;

public interface DownloadObserver {
    int getObserverTag();

    void onFailedDownload(String fileName, boolean canceled);

    void onSuccessDownload(String fileName);

    void onProgressDownload(String fileName, long downloadedSize, long totalSize);

    void onProgressUpload(String fileName, long uploadedSize, long totalSize, boolean isEncrypted);
}
