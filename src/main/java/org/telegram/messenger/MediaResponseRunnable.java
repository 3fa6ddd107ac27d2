/*
 * On the UI thread, hands the answer to an uploaded file's media request to its listener.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Holds a media request's answer with the uploaded file, the media it was sent as, the request id
 * and key, and on run passes these five to the listener's onMediaUploaded; the fields are final,
 * so each instance delivers one fixed answer however often it runs.
 */
public final class MediaResponseRunnable implements Runnable {
    public final AccountInstance accountInstance;
    public final TLObject response;
    public final TLRPC.InputFile inputFile;
    public final TLRPC.InputMedia inputMedia;
    public final MediaUploadListener listener;
    public final int requestId;
    public final String key;
    public final int mode;

    public MediaResponseRunnable(AccountInstance accountInstance, TLObject response, TLRPC.InputFile inputFile, TLRPC.InputMedia inputMedia, MediaUploadListener listener, int requestId, String key, int mode) {
        this.accountInstance = accountInstance;
        this.response = response;
        this.inputFile = inputFile;
        this.inputMedia = inputMedia;
        this.listener = listener;
        this.requestId = requestId;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public void run() {
        // With no listener the answer is dropped and run does nothing.
        if (listener != null) {
            listener.onMediaUploaded(response, inputFile, inputMedia, requestId, key);
        }
    }
}
