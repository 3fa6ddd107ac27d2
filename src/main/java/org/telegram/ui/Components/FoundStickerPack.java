/*
 * A found sticker pack: the full set when loaded, else its covered form and its set.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public class FoundStickerPack {

    public TLRPC.TL_messages_stickerSet stickerSet;
    public TLRPC.StickerSetCovered covered;
    public TLRPC.StickerSet set;
}
