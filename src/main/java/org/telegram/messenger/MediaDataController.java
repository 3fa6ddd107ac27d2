/*
 * One account's media data: sticker sets and the other media lists. The sets themselves come
 * from the server; what was asked for is remembered by set id.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.TLRPC;

public class MediaDataController extends BaseController {

    private static final MediaDataController[] Instance = new MediaDataController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LongSparseArray<TLRPC.StickerSet> groupStickerSets = new LongSparseArray<>();

    public static MediaDataController getInstance(int num) {
        MediaDataController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (MediaDataController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new MediaDataController(num);
                }
            }
        }
        return localInstance;
    }

    public MediaDataController(int num) {
        super(num);
    }

    /* A group's sticker or emoji set: the set is noted by id until its stickers load. */
    public void getGroupStickerSetById(TLRPC.StickerSet stickerSet) {
        if (stickerSet != null && groupStickerSets.get(stickerSet.id) == null) {
            groupStickerSets.put(stickerSet.id, stickerSet);
        }
    }

    /* Orders two media entries by their places in the reference list. */
    public static int compareEntries(java.util.ArrayList<MediaEntry> order, MediaEntry a, MediaEntry b) {
        return Integer.compare(order.indexOf(a), order.indexOf(b));
    }

    /* Orders two sticker sets by the places of their sets (by set id) in the reference list. */
    public static int compareStickerSets(java.util.ArrayList<TLRPC.TL_messages_stickerSet> order, TLRPC.TL_messages_stickerSet a, TLRPC.TL_messages_stickerSet b) {
        return Integer.compare(stickerSetIndex(order, a), stickerSetIndex(order, b));
    }

    private static int stickerSetIndex(java.util.ArrayList<TLRPC.TL_messages_stickerSet> order, TLRPC.TL_messages_stickerSet set) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).set.id == set.set.id) {
                return i;
            }
        }
        return -1;
    }
}
