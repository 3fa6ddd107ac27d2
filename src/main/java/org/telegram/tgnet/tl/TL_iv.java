/*
 * Instant-view data: page blocks, rich text and rich messages, with the fields the app reads.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines tree-shaped rich content as data classes. RichText forms nest through textConcat,
 * textAnchor and textButton, and PageBlock forms nest through the item lists of collage and
 * slideshow. RichMessage ties a block list to photos and documents lists, while pageBlockPhoto,
 * pageBlockVideo and pageBlockDocument hold only numeric ids rather than media objects. The
 * classes carry no behaviour, and their lists start empty.
 */
public class TL_iv {

    public static class RichText extends TLObject {
    }

    public static class textEmpty extends RichText {
    }

    public static class textPlain extends RichText {
        public String text;
    }

    /**
     * These classes set no depth limit, so code walking a text tree must recurse through texts and
     * through the text field of textAnchor and textButton.
     */
    public static class textConcat extends RichText {
        public ArrayList<RichText> texts = new ArrayList<>();
    }

    public static class textCustomEmoji extends RichText {
    }

    public static class textAnchor extends RichText {
        public RichText text;
        public String name;
    }

    /**
     * Joins keyboard data into rich text: type holds a TL_keyboard button form, which has a style
     * field of its own, so a button here carries two style references side by side.
     */
    public static class textButton extends RichText {
        public RichText text;
        public TL_keyboard.KeyboardInlineButton type;
        public TL_keyboard.KeyboardButtonStyle style;
    }

    public static class PageBlock extends TLObject {
    }

    public static class pageBlockPhoto extends PageBlock {
        public long photo_id;
        public boolean spoiler;
    }

    public static class pageBlockVideo extends PageBlock {
        public long video_id;
        public boolean spoiler;
    }

    public static class pageBlockDocument extends PageBlock {
        public long document_id;
    }

    public static class pageBlockEmbed extends PageBlock {
        public String url;
    }

    public static class pageBlockCollage extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    public static class pageBlockSlideshow extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    /**
     * The three alignment flags are independent booleans; nothing here stops more than one from
     * being set at once.
     */
    public static class pageBlockButtonRow extends PageBlock {
        public boolean align_left;
        public boolean align_center;
        public boolean align_right;
        public ArrayList<textButton> buttons = new ArrayList<>();
    }

    public static class RichMessage extends TLObject {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
        public ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        public ArrayList<TLRPC.Document> documents = new ArrayList<>();
    }

    public static class TL_inputRichMessage extends TLObject {
        public ArrayList<TLObject> photos = new ArrayList<>();
        public ArrayList<TLObject> documents = new ArrayList<>();
    }
}
