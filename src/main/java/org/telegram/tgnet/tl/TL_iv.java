/*
 * TL data classes of instant-view pages: the page, its blocks and rich text, as field holders.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_iv {

    public static class Page extends TLObject {
        public String url;
        public ArrayList<PageBlock> blocks = new ArrayList<>();
        public ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        public ArrayList<TLRPC.Document> documents = new ArrayList<>();
    }

    public static class PageBlock extends TLObject {
    }

    public static class pageBlockPhoto extends PageBlock {
        public long photo_id;
        public boolean spoiler;
        public String url;
    }

    public static class pageBlockVideo extends PageBlock {
        public long video_id;
        public boolean spoiler;
        public boolean autoplay;
        public boolean loop;
    }

    public static class pageBlockCollage extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    public static class pageBlockSlideshow extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }
}
