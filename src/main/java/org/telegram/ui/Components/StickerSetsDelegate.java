/*
 * Hears the sticker set lists: a set removed at a position, and a row tapped. The row arguments
 * are loosely typed because each list hands its own kinds of values.
 */
package org.telegram.ui.Components;

import java.io.Serializable;

public interface StickerSetsDelegate {
    void onStickerSetRemoved(int pos);

    void onStickerSetSelected(Object stickerSet, Object set, Number count, Serializable documentId, Serializable parentObject);
}
