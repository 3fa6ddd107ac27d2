/*
 * The emoji panel; here only the row maker of its found sticker packs.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/**
 * Holds the factory that turns found sticker packs into sticker-pack list rows.
 */
public class EmojiView {

    public static final class FoundStickerPackFactory {

        /**
         * A loaded full set goes into object, and checked marks the row as selected.
         */
        public static ListItem of(TLRPC.TL_messages_stickerSet set, boolean selected) {
            ListItem item = new ListItem(ListItem.TYPE_STICKER_PACK);
            item.object = set;
            item.checked = selected;
            return item;
        }

        /**
         * The covered form goes into object and the FoundStickerPack into extra, so the row also
         * carries the found pack.
         */
        public static ListItem of(TLRPC.StickerSetCovered covered, FoundStickerPack pack, boolean selected) {
            ListItem item = new ListItem(ListItem.TYPE_STICKER_PACK);
            item.object = covered;
            item.extra = pack;
            item.checked = selected;
            return item;
        }
    }
}
