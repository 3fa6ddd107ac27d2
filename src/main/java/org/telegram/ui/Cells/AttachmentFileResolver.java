/*
 * Works out, for an inline media item, the name and cache path of its attachment file and whether
 * that file is already on disk, then hands the result to the UI thread. The path chosen depends on
 * the item's content type and on whether it carries a document, a photo or web content. For photos
 * it also stores the chosen size on the item.
 */
package org.telegram.ui.Cells;

import android.text.TextUtils;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

public final class AttachmentFileResolver implements Runnable {

    /**
     * Read throughout, and written once: currentPhotoSize is stored back on it in the photo
     * branch.
     */
    public final InlineMediaRequest item;
    public final boolean showProgress;

    public AttachmentFileResolver(InlineMediaRequest item, boolean showProgress) {
        this.item = item;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        String fileName;
        File cacheFile;
        boolean exists;

        int currentAccount = item.currentAccount;
        // Content types 5 and 3 use the document's own attachment when there is one. Otherwise a
        // web file is named from the MD5 of its URL plus an extension from the URL, falling back
        // to mp3 for type 5 and ogg for type 3.
        if (item.contentType == 5 || item.contentType == 3) {
            if (item.document != null) {
                fileName = FileLoader.getAttachFileName(item.document);
                cacheFile = FileLoader.getInstance(currentAccount).getPathToAttach(item.document);
            } else if (item.inlineResult.content instanceof TLRPC.TL_webDocument) {
                fileName = Utilities.MD5(item.inlineResult.content.url) + "." + ImageLoader.getHttpUrlExtension(item.inlineResult.content.url, item.contentType == 5 ? "mp3" : "ogg");
                // Web files are all placed in the cache directory and named from their URL hash, so
                // the same URL always maps to the same file.
                cacheFile = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), fileName);
            } else {
                cacheFile = null;
                fileName = null;
            }
        } else if (item.hasMedia) {
            if (item.inlineResult != null) {
                if (item.inlineResult.document instanceof TLRPC.TL_document) {
                    fileName = FileLoader.getAttachFileName(item.inlineResult.document);
                    cacheFile = FileLoader.getInstance(currentAccount).getPathToAttach(item.inlineResult.document);
                } else if (item.inlineResult.photo instanceof TLRPC.TL_photo) {
                    // The photo size closest to the device photo size is chosen and saved on the
                    // item before its name and path are derived.
                    item.currentPhotoSize = FileLoader.getClosestPhotoSizeWithSize(item.inlineResult.photo.sizes, AndroidUtilities.getPhotoSize(false), true);
                    fileName = FileLoader.getAttachFileName(item.currentPhotoSize);
                    cacheFile = FileLoader.getInstance(currentAccount).getPathToAttach(item.currentPhotoSize);
                } else if (item.inlineResult.content instanceof TLRPC.TL_webDocument) {
                    fileName = Utilities.MD5(item.inlineResult.content.url) + "." + ImageLoader.getHttpUrlExtension(item.inlineResult.content.url, FileLoader.getMimeTypePart(item.inlineResult.content.mime_type));
                    cacheFile = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), fileName);
                    // Type 2 web content whose thumb is an mp4 video gets no file name, so it is
                    // reported as missing even though cacheFile is set.
                    if (item.contentType == 2 && item.inlineResult.thumb instanceof TLRPC.TL_webDocument && "video/mp4".equals(item.inlineResult.thumb.mime_type)) {
                        fileName = null;
                    }
                } else if (item.inlineResult.thumb instanceof TLRPC.TL_webDocument) {
                    fileName = Utilities.MD5(item.inlineResult.thumb.url) + "." + ImageLoader.getHttpUrlExtension(item.inlineResult.thumb.url, FileLoader.getMimeTypePart(item.inlineResult.thumb.mime_type));
                    cacheFile = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), fileName);
                } else {
                    cacheFile = null;
                    fileName = null;
                }
            } else if (item.document != null) {
                fileName = FileLoader.getAttachFileName(item.document);
                cacheFile = FileLoader.getInstance(currentAccount).getPathToAttach(item.document);
            } else {
                cacheFile = null;
                fileName = null;
            }
            // a document with its own video thumbnail needs no file name lookup
            if (item.document != null && item.contentType == 2 && MessageObject.getDocumentVideoThumb(item.document) != null) {
                fileName = null;
            }
        } else {
            cacheFile = null;
            fileName = null;
        }

        // Every branch that sets a file name also sets cacheFile, so exists() is reached only with
        // a non-null file. With an empty or null name the result is always false.
        exists = !TextUtils.isEmpty(fileName) && cacheFile.exists();
        // The name, path, existence flag and showProgress go to the UI thread together, after the
        // disk check has already run on the current thread.
        AndroidUtilities.runOnUIThread(new androidx.media3.common.util.AttachmentFileResolved(this, fileName, cacheFile, exists, showProgress));
    }

}
