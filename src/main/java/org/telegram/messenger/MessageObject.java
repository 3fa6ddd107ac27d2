/*
 * A message as the app shows it, and the checks on media documents.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MessageObject {

    public boolean isSpoilersRevealed;

    public static boolean isVideoDocument(TLRPC.Document document) {
        if (document == null) {
            return false;
        }
        boolean video = false;
        boolean animated = false;
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeVideo) {
                video = true;
            } else if (attribute instanceof TLRPC.TL_documentAttributeAnimated) {
                animated = true;
            }
        }
        return video && !animated;
    }

    public static boolean isGifDocument(TLRPC.Document document) {
        return document != null && ("image/gif".equals(document.mime_type)
                || "video/mp4".equals(document.mime_type) && hasAttribute(document, TLRPC.TL_documentAttributeAnimated.class));
    }

    private static boolean hasAttribute(TLRPC.Document document, Class<?> type) {
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (type.isInstance(attribute)) {
                return true;
            }
        }
        return false;
    }
}
