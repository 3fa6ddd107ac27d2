/*
 * Told the reply to a media upload request.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public interface MediaUploadListener {

    void onResponse(TLObject response);
}
