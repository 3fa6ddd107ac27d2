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

    /** The expanded set: its id (0: none), its stickers and the set. */
    public long expandedSetId;
    public ArrayList<TLRPC.Document> expandedDocuments;
    public TLRPC.StickerSet expandedSet;
    public SetsContainerView containerView;
    public SelectionHelper parentSheet;
    /** Tells the list to show the rows again; the owner sets how. */
    public Runnable onDataSetChanged;

    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) {
            onDataSetChanged.run();
        }
    }
}
