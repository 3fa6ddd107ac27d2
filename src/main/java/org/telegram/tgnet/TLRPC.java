/*
 * TL data classes: plain field holders with the fields the app reads.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class FileLocation extends TLObject {
        public long volume_id;
        public int local_id;
        public int dc_id;
    }

    public static class PhotoSize extends TLObject {
        public String type;
        public FileLocation location;
        public int w;
        public int h;
        public int size;
        public byte[] bytes;
    }

    public static class TL_photoSize extends PhotoSize {
    }

    public static class TL_photoStrippedSize extends PhotoSize {
    }

    /** A thumbnail given as an outline; svgPath holds the outline built from bytes. */
    public static class TL_photoPathSize extends PhotoSize {
        public android.graphics.Path svgPath;
    }

    public static class Photo extends TLObject {
        public long id;
        public long access_hash;
        public int dc_id;
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
    }

    public static class DocumentAttribute extends TLObject {
        public int w;
        public int h;
        public double duration;
        public String file_name;
    }

    public static class TL_documentAttributeImageSize extends DocumentAttribute {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
        public boolean round_message;
    }

    public static class TL_documentAttributeAnimated extends DocumentAttribute {
    }

    public static class TL_documentAttributeFilename extends DocumentAttribute {
    }

    public static class Document extends TLObject {
        public long id;
        public long access_hash;
        public int dc_id;
        public long size;
        public String mime_type;
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class UserProfilePhoto extends TLObject {
        public long photo_id;
        public FileLocation photo_small;
    }

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public UserProfilePhoto photo;
    }

    public static class ChatPhoto extends TLObject {
        public long photo_id;
        public FileLocation photo_small;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public ChatPhoto photo;
    }
}
