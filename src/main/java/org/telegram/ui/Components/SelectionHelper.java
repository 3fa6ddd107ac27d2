/*
 * A text selection: the selected range.
 */
package org.telegram.ui.Components;

public class SelectionHelper {

    public int selectionStart = -1;
    public int selectionEnd = -1;

    public static void setSelectionRange(SelectionHelper helper, Integer start, Integer end) {
        helper.selectionStart = start;
        helper.selectionEnd = end;
    }

    /*
     * The sticker sheet that the sticker set lists sit in: its account, the preview of the set
     * shown, and for each list (stickers, search) the preview's place, the expanded state and the
     * part that follows it.
     */
    public int currentAccount;
    public org.telegram.tgnet.TLObject shownParent;
    public org.telegram.tgnet.TLRPC.StickerSet shownSet;
    public org.telegram.tgnet.TLRPC.Document shownDocument;
    public android.view.View stickersPreview;
    public android.view.View searchPreview;
    public final ExpandState stickersExpand = new ExpandState();
    public final ExpandState searchExpand = new ExpandState();
    public final ExpandState stickersPanel = new ExpandState();
    public final ExpandState searchPanel = new ExpandState();

    public void showStickerSet(android.view.View place, org.telegram.tgnet.TLObject parent, org.telegram.tgnet.TLRPC.StickerSet set, org.telegram.tgnet.TLRPC.Document document, boolean stickers, boolean wasExpanded) {
        shownParent = parent;
        shownSet = set;
        shownDocument = document;
    }

    /** An expanded state: value 1 when expanded, 0 when not; update() brings a follower in line. */
    public static class ExpandState {
        public float value;

        public void set(boolean expanded, boolean animated) {
            value = expanded ? 1f : 0f;
        }

        public void update() {
        }
    }
}
