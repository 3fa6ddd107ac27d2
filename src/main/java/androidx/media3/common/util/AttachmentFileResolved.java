/*
 * The app's own UI-thread step after AttachmentFileResolver (filed under this name by its
 * shrinker, not the media library's): it hands the file's name, path and presence to the item.
 */
package androidx.media3.common.util;

import org.telegram.ui.Cells.AttachmentFileResolver;
import org.telegram.ui.Cells.InlineMediaRequest;

import java.io.File;

public final class AttachmentFileResolved implements Runnable {

    public final AttachmentFileResolver resolver;
    public final String fileName;
    public final File cacheFile;
    public final boolean exists;
    public final boolean showProgress;

    public AttachmentFileResolved(AttachmentFileResolver resolver, String fileName, File cacheFile, boolean exists, boolean showProgress) {
        this.resolver = resolver;
        this.fileName = fileName;
        this.cacheFile = cacheFile;
        this.exists = exists;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        InlineMediaRequest item = resolver.item;
        item.fileName = fileName;
        item.cacheFile = cacheFile;
        item.fileExists = exists;
        item.showProgress = showProgress;
    }
}
