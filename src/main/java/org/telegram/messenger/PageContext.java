/*
 * Everything the blocks of one rich or instant-view message share: the page with its photos
 * and documents, the account, the bubble's geometry and style, the message and its cell, the
 * listeners that taps reach, the anchors of the page text, and the album grouping that
 * collages use. The blocks read it under several names for one thing; the second names
 * answer from the same member.
 */
package org.telegram.messenger;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Cells.ChatMessageCellHost;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Cells.MessageCellDelegate;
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
    public LinkHandler cell;
    public MessageCellDelegate cellDelegate;
    public SpoilerEffect2 spoilerEffect;
    public final ArrayList<BaseBlock> items = new ArrayList<>();
    public final HashMap<String, Integer> anchorIndices = new HashMap<>();
    /** The anchors of the page by lower-case name (TL_iv.textAnchor). */
    public final HashMap<String, Object> anchorsByName = new HashMap<>();
    public final ArrayList<BaseCell> cells = new ArrayList<>();
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The colour that marked text is tinted from. */
    public final Paint colorSource = new Paint();
    public LinkHandler linkHandler;
    public ChatMessageCellHost cellHost;
    public View anchorView;
    public MessageObject message;
    public boolean animated = true;
    public boolean animationDisabled;
    public float loadingAlpha;
    public boolean forceLoading;

    public PageContext(TL_iv.RichMessage page, Object parentObject) {
        this.page = page;
        this.parentObject = parentObject;
        this.parent = parentObject;
        paint.setTextSize(AndroidUtilities.dp(textSize));
        colorSource.setColor(Theme.getColor(Theme.key_pageLink));
    }

    /** Text flags of a style: the bits of both. */
    public static int combineFlags(int a, int b) {
        return a | b;
    }

    public static int textStyle(int a, int b) {
        return combineFlags(a, b);
    }

    public boolean isAnimationDisabled() {
        return animationDisabled;
    }

    /** How far below the first block the block at index starts. */
    public int getItemOffset(int index, Object unused) {
        int offset = 0;
        for (int i = 0; i < index && i < items.size(); i++) {
            offset += items.get(i).getHeight();
        }
        return offset;
    }

    public CharSequence buildText(TL_iv.RichText text, int flags) {
        return buildSpannable(text, flags);
    }

    /**
     * The text of rich text with its styles: plain text as it is, concatenations joined, anchors
     * registered by name, custom emoji as one emoji character, buttons as inline button spans;
     * flags other than 0 format the whole result.
     */
    public SpannableStringBuilder buildSpannable(TL_iv.RichText text, int flags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, text);
        if (flags != 0 && builder.length() > 0) {
            builder.setSpan(new FormattedSpan(flags), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void append(SpannableStringBuilder builder, TL_iv.RichText text) {
        if (text instanceof TL_iv.textPlain) {
            builder.append(((TL_iv.textPlain) text).text);
        } else if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText part : ((TL_iv.textConcat) text).texts) {
                append(builder, part);
            }
        } else if (text instanceof TL_iv.textAnchor) {
            TL_iv.textAnchor anchor = (TL_iv.textAnchor) text;
            if (anchor.name != null) {
                anchorsByName.put(anchor.name.toLowerCase(), anchor);
            }
            append(builder, anchor.text);
        } else if (text instanceof TL_iv.textCustomEmoji) {
            builder.append("\u2B50");
        } else if (text instanceof TL_iv.textButton) {
            int start = builder.length();
            builder.append("\uFFFC");
            InlineButtonSpan span = new InlineButtonSpan(this, contentWidth, (TL_iv.textButton) text, null);
            span.scale = 1;
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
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

    /** A block's size changed: the message cell lays the page out again. */
    public void invalidateLayout() {
        if (cell != null) {
            cell.requestLayout();
        }
    }
}
