/*
 * One Comparator for three orderings, chosen by type. Type 0 compares MediaEntry items and type 1
 * compares sticker sets, each against a reference ArrayList. Any other type compares StringBundle
 * items with a Collator.
 */
package org.telegram.messenger;

import android.icu.text.Collator;

import java.util.ArrayList;
import java.util.Comparator;

import org.telegram.tgnet.TLRPC;

public final class SortComparator implements Comparator {
    public final int type;
    /**
     * Typed as Cloneable because it holds either an ArrayList or a Collator, and both implement
     * that interface. Data that does not match the type fails with a ClassCastException on the
     * first compare.
     */
    public final Cloneable data;

    public SortComparator(final Cloneable data, final int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.type) {
            case 0: {
                return MediaDataController.compareEntries((ArrayList)this.data, (MediaEntry)o, (MediaEntry)o2);
            }
            default: {
                return ChatController.compare((Collator)this.data, (StringBundle)o, (StringBundle)o2);
            }
            case 1: {
                return MediaDataController.compareStickerSets((ArrayList)this.data, (TLRPC.TL_messages_stickerSet)o, (TLRPC.TL_messages_stickerSet)o2);
            }
        }
    }
}
