/*
 * A found sticker pack: the full set when loaded, else its covered form and its set, with the
 * stickers of it that matched.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public class FoundStickerPack extends StickerSetSearchResult {

    public TLRPC.TL_messages_stickerSet stickerSet;
    public TLRPC.StickerSetCovered covered;
    public TLRPC.StickerSet set;
}
