/*
 * Describes a media item that may come from a local path, a URL, a server document or photo, or an
 * inline bot result, and works out where its file lives. Both path lookups try photoSize first,
 * then document, then the URL; localPath is not consulted by either. clone is shallow, so the copy
 * shares the caption, the TL objects and the extras map with the original.
 */
package org.telegram.messenger;

import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

public final class MediaPathHolder extends DownloadItem {
    public String localPath;
    public String url;
    public String mimeType;
    public int width;
    public int height;
    public int duration;
    public int size;
    public CharSequence caption;
    public TLRPC.Document document;
    public TLRPC.Photo photo;
    public TLRPC.PhotoSize photoSize;
    public TLRPC.PhotoSize thumbSize;
    public TLRPC.BotInlineResult inlineResult;
    public HashMap extras;

    @Override
    public final MediaPathHolder clone() {
        MediaPathHolder mediaPathHolder = new MediaPathHolder();
        mediaPathHolder.localPath = this.localPath;
        mediaPathHolder.url = this.url;
        mediaPathHolder.mimeType = this.mimeType;
        mediaPathHolder.width = this.width;
        mediaPathHolder.height = this.height;
        mediaPathHolder.duration = this.duration;
        mediaPathHolder.size = this.size;
        mediaPathHolder.caption = this.caption;
        mediaPathHolder.document = this.document;
        mediaPathHolder.photo = this.photo;
        mediaPathHolder.photoSize = this.photoSize;
        mediaPathHolder.thumbSize = this.thumbSize;
        mediaPathHolder.inlineResult = this.inlineResult;
        mediaPathHolder.extras = this.extras;
        return mediaPathHolder;
    }

    /**
     * Returns the raw url when neither photoSize nor document is set, so the result is null if url
     * is null too.
     */
    public final String getPreferredPath() {
        if (this.photoSize != null) {
            return FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(this.photoSize, true).getAbsolutePath();
        }
        if (this.document != null) {
            return FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(this.document, true).getAbsolutePath();
        }
        return this.url;
    }

    /**
     * Same order as getPreferredPath, but the URL fallback is mapped to a jpg file path through
     * ImageLoader instead of being returned as is. Server files resolve through the FileLoader of
     * the currently selected account.
     */
    @Override // org.telegram.messenger.DownloadItem
    public final String getFilePath() {
        if (this.photoSize != null) {
            return FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(this.photoSize, true).getAbsolutePath();
        }
        if (this.document != null) {
            return FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(this.document, true).getAbsolutePath();
        }
        return ImageLoader.getHttpFilePath(this.url, "jpg").getAbsolutePath();
    }
}
