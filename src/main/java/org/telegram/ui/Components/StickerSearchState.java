/*
 * Local sticker sets and remote packs of the sticker search, and the selected set.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class StickerSearchState {

    public ArrayList<TLRPC.TL_messages_stickerSet> localSets = new ArrayList<>();
    public ArrayList<FoundStickerPack> remotePacks = new ArrayList<>();
    public long selectedSetId;
}
