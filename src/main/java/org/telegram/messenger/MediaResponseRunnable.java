/*
 * Hands the reply to a media upload request to its listener on the UI thread.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class MediaResponseRunnable implements Runnable {

    public final AccountInstance accountInstance;
    public final TLObject response;
    public final TLRPC.InputFile inputFile;
    public final TLRPC.InputMedia inputMedia;
    public final MediaUploadListener listener;
    public final int intValue;
    public final String text;
    public final int mode;

    public MediaResponseRunnable(AccountInstance accountInstance, TLObject response, TLRPC.InputFile inputFile, TLRPC.InputMedia inputMedia,
                                 MediaUploadListener listener, int intValue, String text, int mode) {
        this.accountInstance = accountInstance;
        this.response = response;
        this.inputFile = inputFile;
        this.inputMedia = inputMedia;
        this.listener = listener;
        this.intValue = intValue;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
