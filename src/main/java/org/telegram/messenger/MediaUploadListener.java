/*
 * Told when an uploaded file's media request has been answered: the answer (null when there was
 * none), the uploaded file and the media it was sent as.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public interface MediaUploadListener {
    void onMediaUploaded(TLObject response, TLRPC.InputFile inputFile, TLRPC.InputMedia inputMedia, int requestId, String key);
}
