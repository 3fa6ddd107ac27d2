/*
 * Checks that SortComparator puts a list into the order of a reference list. It is tested with
 * plain MediaEntry objects (the test passes 0 as the second argument) and with sticker sets (the
 * test passes 1).
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {

    /**
     * Builds a sticker set wrapper whose only filled field is the inner set id, so the order in
     * the second half can rest only on that id.
     */
    private static TLRPC.TL_messages_stickerSet set(long id) {
        TLRPC.TL_messages_stickerSet set = new TLRPC.TL_messages_stickerSet();
        set.set = new TLRPC.StickerSet();
        set.set.id = id;
        return set;
    }

    @Test
    public void entriesAndStickerSetsFollowTheReferenceOrder() {
        MediaEntry a = new MediaEntry(), b = new MediaEntry(), c = new MediaEntry();
        ArrayList<MediaEntry> order = new ArrayList<>(Arrays.asList(c, a, b));
        List<MediaEntry> entries = new ArrayList<>(Arrays.asList(a, b, c));
        entries.sort(new SortComparator(order, 0));
        assertEquals(Arrays.asList(c, a, b), entries);

        ArrayList<TLRPC.TL_messages_stickerSet> reference = new ArrayList<>(Arrays.asList(set(3), set(1), set(2)));
        // These sets are new objects, distinct from the reference ones, so the expected order 3,
        // 1, 2 shows that matching is by id and not by object.
        List<TLRPC.TL_messages_stickerSet> loaded = new ArrayList<>(Arrays.asList(set(1), set(2), set(3)));
        loaded.sort(new SortComparator(reference, 1));
        assertEquals(3, loaded.get(0).set.id);
        assertEquals(1, loaded.get(1).set.id);
        assertEquals(2, loaded.get(2).set.id);
    }
}
