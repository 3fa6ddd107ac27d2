/*
 * The sheet that shows a message a bot prepared for sharing, with the preview file it was given.
 */
package org.telegram.ui.bots;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import org.telegram.tgnet.ResponseCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.web.WebViewDelegate;

/**
 * A dialog whose whole content is one ImageView showing the preview file, which is decoded on the
 * calling thread while the sheet is built.
 */
public class PreparedMessageSheet extends Dialog {
    public final File previewFile;

    public PreparedMessageSheet(Context context, int currentAccount, long time, TLRPC.TL_messages_preparedInlineMessage message,
                                File previewFile, Object botUser, ActionBarDelegate resourcesProvider, WebViewDelegate webView,
                                ResponseCallback whenDone) {
        super(context);
        this.previewFile = previewFile;
        ImageView preview = new ImageView(context);
        // A null file leaves the image empty; BitmapFactory.decodeFile also returns null for a
        // missing or undecodable file, and that shows nothing rather than throwing.
        if (previewFile != null) {
            preview.setImageBitmap(BitmapFactory.decodeFile(previewFile.getPath()));
        }
        setContentView(preview);
    }
}
