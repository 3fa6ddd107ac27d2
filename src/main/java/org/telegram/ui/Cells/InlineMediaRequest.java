/*
 * An inline bot result as its cell shows it: the account, the kind of content (2 gif or video,
 * 3 voice, 5 music...), its document or result, and what AttachmentFileResolver found out about
 * its file (name, path, whether it is on disk) for the download button.
 */
package org.telegram.ui.Cells;

import org.telegram.tgnet.TLRPC;

import java.io.File;

public class InlineMediaRequest {

    public int currentAccount;
    public int contentType;
    public boolean hasMedia;
    public TLRPC.Document document;
    public TLRPC.BotInlineResult inlineResult;
    public TLRPC.PhotoSize currentPhotoSize;
    public String fileName;
    public File cacheFile;
    public boolean fileExists;
    public boolean showProgress;
}
