/*
 * A media item whose file can be located on disk: getFilePath answers where it lives.
 */
package org.telegram.messenger;

public abstract class DownloadItem {

    public abstract String getFilePath();
}
