/*
 * Where an image comes from: a size of a photo, a thumbnail of a document, or the document
 * itself. The file name and path of the location come from FileLoader.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class ImageLocation {
    public TLRPC.PhotoSize photoSize;
    public TLRPC.Photo photo;
    public TLRPC.Document document;

    public static ImageLocation getForPhoto(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        if (size == null || photo == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.photoSize = size;
        location.photo = photo;
        return location;
    }

    public static ImageLocation getForDocument(TLRPC.PhotoSize size, TLRPC.Document document) {
        if (size == null || document == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.photoSize = size;
        location.document = document;
        return location;
    }

    public static ImageLocation getForDocument(TLRPC.Document document) {
        if (document == null) {
            return null;
        }
        ImageLocation location = new ImageLocation();
        location.document = document;
        return location;
    }

    /** The object whose file this location names: the size when there is one, else the document. */
    public TLObject getObject() {
        return photoSize != null ? photoSize : document;
    }

    /* A location given by url, such as an "athumb://" music artwork lookup. */
    public String path;
}
