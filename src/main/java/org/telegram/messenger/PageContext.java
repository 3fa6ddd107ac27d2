/*
 * Everything the blocks of one rich or instant-view message share: the page with its photos
 * and documents, the account, the bubble's geometry and style, the message and its cell, the
 * listeners that taps reach, the anchors of the page text, and the album grouping that
 * collages use. The blocks read it under several names for one thing; the second names
 * answer from the same member.
 */
package org.telegram.messenger;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.Components.spoilers.SpoilerEffect2;

public class PageContext {

    /** Receives taps on a photo or video of the page. */
    public interface MediaClickListener {
        void onMediaClick(TL_iv.RichMessage page, TL_iv.PageBlock block);
    }

    public int currentAccount = UserConfig.selectedAccount;
    public TL_iv.RichMessage page;
    public Object parentObject;
    public Object parent;
    public boolean isOutgoing;
    public boolean cardStyle;
    public boolean pinnedTop;
    public boolean tail;
    public boolean dark;
    public boolean contentAbove;
    public boolean fullWidth;
    public int contentWidth;
    public int maxWidth;
    public int extraWidth;
    public int offsetX;
    public int sidePadding;
    public int paddingLeft;
    public int paddingRight;
    public int sidePaddingLeft;
    public int sidePaddingRight;
    public float textSize = 16;
    public ActionBarDelegate resourcesProvider;
    public MediaClickListener mediaClickListener;
    public View cell;
    public SpoilerEffect2 spoilerEffect;
    public final ArrayList<BaseBlock> items = new ArrayList<>();
    public final HashMap<String, Integer> anchorIndices = new HashMap<>();

    public PageContext(TL_iv.RichMessage page, Object parentObject) {
        this.page = page;
        this.parentObject = parentObject;
        this.parent = parentObject;
    }

    /** Sets the side paddings under both of their names. */
    public void setPadding(int left, int right) {
        paddingLeft = sidePaddingLeft = left;
        paddingRight = sidePaddingRight = right;
        sidePadding = left + right;
    }

    public TLRPC.Photo getPhotoById(long id) {
        if (page != null) {
            for (TLRPC.Photo photo : page.photos) {
                if (photo.id == id) {
                    return photo;
                }
            }
        }
        return null;
    }

    public TLRPC.Photo getPhoto(long id) {
        return getPhotoById(id);
    }

    public TLRPC.Document getDocumentById(long id) {
        if (page != null) {
            for (TLRPC.Document document : page.documents) {
                if (document.id == id) {
                    return document;
                }
            }
        }
        return null;
    }

    public TLRPC.Document getDocument(long id) {
        return getDocumentById(id);
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public boolean isOut() {
        return isOutgoing;
    }

    public boolean hasContentAbove() {
        return contentAbove;
    }

    public boolean hasTopContent() {
        return contentAbove;
    }

    public boolean hasBlockAbove() {
        return contentAbove;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    public boolean isPinnedTop() {
        return pinnedTop;
    }

    public boolean hasTail() {
        return tail;
    }

    public boolean isDark() {
        return dark;
    }

    public SpoilerEffect2 getSpoilerEffect() {
        if (spoilerEffect == null) {
            spoilerEffect = new SpoilerEffect2();
        }
        return spoilerEffect;
    }

    /**
     * Album grouping: the items go in rows of two or three (one row for up to three), each row
     * as tall as makes its items fill the width at their aspect ratios. Widths are in
     * thousandths of the width; heights in units of half the screen's long side, for a width
     * of the screen's short side; flags mark the edges an item touches (1 left, 2 right,
     * 4 top, 8 bottom).
     */
    public static MediaPosition[] computeGroupedLayout(float[] ratios) {
        int count = ratios.length;
        MediaPosition[] result = new MediaPosition[count];
        if (count == 0) {
            return result;
        }
        float widthUnits = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y)
                / (Math.max(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.5f);
        if (Float.isNaN(widthUnits) || widthUnits <= 0) {
            widthUnits = 1f;
        }
        ArrayList<int[]> rows = new ArrayList<>();
        if (count <= 3) {
            rows.add(new int[]{0, count});
        } else {
            int start = 0;
            while (start < count) {
                int left = count - start;
                int size = left == 4 ? 2 : Math.min(3, left);
                rows.add(new int[]{start, start + size});
                start += size;
            }
        }
        for (int row = 0; row < rows.size(); row++) {
            int from = rows.get(row)[0];
            int to = rows.get(row)[1];
            float sum = 0;
            for (int i = from; i < to; i++) {
                sum += ratios[i] > 0 ? ratios[i] : 1f;
            }
            float height = widthUnits / sum;
            int usedPermille = 0;
            for (int i = from; i < to; i++) {
                MediaPosition position = new MediaPosition();
                float ratio = ratios[i] > 0 ? ratios[i] : 1f;
                position.minRow = position.maxRow = row;
                position.minColumn = position.maxColumn = i - from;
                position.widthPermille = i == to - 1 ? 1000 - usedPermille : Math.round(1000 * ratio / sum);
                position.leftPermille = usedPermille;
                usedPermille += position.widthPermille;
                position.height = height;
                int flags = 0;
                if (i == from) {
                    flags |= 1;
                }
                if (i == to - 1) {
                    flags |= 2;
                }
                if (row == 0) {
                    flags |= 4;
                }
                if (row == rows.size() - 1) {
                    flags |= 8;
                }
                position.flags = flags;
                result[i] = position;
            }
        }
        return result;
    }
}
