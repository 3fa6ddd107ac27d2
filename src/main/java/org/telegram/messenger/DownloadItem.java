/*
 * A media item whose file can be located on disk: getFilePath answers where it lives, and path
 * holds a local file picked for it, if any.
 */
package org.telegram.messenger;

public abstract class DownloadItem {

    public String path;

    public abstract String getFilePath();
}
