/*
 * A sticker set found by a search: the stickers of it that matched.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class StickerSetSearchResult {
    public ArrayList<TLRPC.Document> documents = new ArrayList<>();
}
