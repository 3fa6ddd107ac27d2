/*
 * Found sticker packs of the emoji panel search and the selected set.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class StickerSearchResults {

    public ArrayList<FoundStickerPack> foundPacks = new ArrayList<>();
    public long selectedSetId;
}
