/*
 * Lays out and draws a collage of photo and video items as one page block. The constructor runs
 * the whole layout once. It turns each supported item into an InstantPageMedia, gives each one its
 * bounds, and records which outer edges of the block it touches. Those edge flags later decide
 * which corners draw() rounds. attachViews() must run before drawing so the image receivers have a
 * parent view, and detachViews() releases them. Touch events are routed to the media under the
 * finger, and getItemRect() reports item bounds in container coordinates.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

public final class CollageBlock extends BaseBlock {
    /**
     * Shared by every instance and created lazily on the first draw() call.
     */
    public static Paint borderPaint;
    public final boolean grouped;
    public final int height;
    // Edge flags per media: 1 left, 2 right, 4 top, 8 bottom.
    public final int[] flags;
    /**
     * Holds only the photo and video items, so indices here follow this filtered list rather than
     * collage.items.
     */
    public final ArrayList<InstantPageMedia> medias = new ArrayList<>();
    /**
     * Set on ACTION_DOWN to the media that accepted the touch, and cleared on up or cancel, so the
     * rest of the gesture goes to that same media.
     */
    public InstantPageMedia pressedMedia;

    public CollageBlock(
            final PageContext pageContext,
            final Rect margin,
            final int baseFlags,
            final TL_iv.pageBlockCollage collage,
            final boolean parentGrouped
    ) {
        super(pageContext, margin, baseFlags);
        grouped = parentGrouped;
        for (int _i = 0; _i < collage.items.size(); _i++) {
            final TL_iv.PageBlock pageBlock = collage.items.get(_i);
            final InstantPageMedia media;
            // Any other block type gets a null media and is skipped below.
            if ((pageBlock instanceof final TL_iv.pageBlockPhoto br)) {media = new InstantPageMedia(pageContext, br);}
            else if ((pageBlock instanceof final TL_iv.pageBlockVideo br)) {media = new InstantPageMedia(pageContext, br);}
            else {media = null;}
            if (media != null) {medias.add(media);}
        }
        int availableWidth = contentWidth;
        flags = new int[medias.size()];
        if (medias.isEmpty()) {height = 0;}
        else if (medias.size() == 1) {
            final InstantPageMedia instantPageMedia = medias.get(0);
            // A missing or non-positive aspect ratio is treated as square, which keeps the
            // division below from blowing up.
            final float aspect = instantPageMedia.aspectRatio <= 0 ? 1.0f : instantPageMedia.aspectRatio;
            int imageWidth = availableWidth;
            int imageHeight = (int) (imageWidth / aspect);
            // Caps the height at 55% of the larger display side, with the width shrinking to keep
            // the aspect. With contentWidth 1000 and aspect 0.5 the height would be 2000; on a
            // 2400-pixel display the cap is 1320, so the item becomes 660 by 1320.
            final int maxHeight = (int) (Math.max(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.55f);
            if (imageHeight > maxHeight) {
                imageHeight = maxHeight;
                imageWidth = (int) (imageHeight * aspect);
            }
            instantPageMedia.setBounds(0, 0, imageWidth, imageHeight);
            // a single media touches all four edges
            flags[0] = 15;
            height = imageHeight;
        }
        else {
            final float[] r = new float[medias.size()];
            for (int i = 0; i < medias.size(); i++) {
                r[i] = medias.get(i).aspectRatio;
            }
            // Positions come back in the same order as the medias list, so geometry[i] describes
            // medias.get(i).
            final MediaPosition[] geometry = PageContext.computeGroupedLayout(r);
            int geometryHeight = 0;
            for (final MediaPosition geometry1 : geometry) {
                geometryHeight = Math.max(geometryHeight, geometry1.maxRow);
            }
            // Heights here are in layout units, not pixels; each row takes the tallest item that
            // sits only in that row.
            float[] rowHeightsMax = new float[geometryHeight + 1];
            for (final MediaPosition geometry1 : geometry) if (geometry1.minRow == geometry1.maxRow) {
                rowHeightsMax[geometry1.minRow] = Math.max(rowHeightsMax[geometry1.minRow], geometry1.height);
            }
            // Items spanning several rows raise each spanned row either by their own per-row
            // heights or, without those, by an even share of their height.
            for (final MediaPosition geometry1 : geometry) if (geometry1.minRow != geometry1.maxRow) {
                final int cols = geometry1.maxRow - geometry1.minRow + 1;
                if (geometry1.rowHeights != null && geometry1.rowHeights.length == cols) {
                    for (int c = 0; c < cols; c++) {
                        rowHeightsMax[geometry1.minRow + c] = Math.max(rowHeightsMax[geometry1.minRow + c], geometry1.rowHeights[c]);
                    }
                }
                else {
                    final float h = geometry1.height / cols;
                    for (int r2 = geometry1.minRow; r2 <= geometry1.maxRow; r2++) {
                        rowHeightsMax[r2] = Math.max(rowHeightsMax[r2], h);
                    }
                }
            }
            float sumH = 0;
            // One layout unit equals half the larger display side in pixels.
            final float basePx = Math.max(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.5f;
            // Holds the running pixel offset of each row, plus one extra slot for the total
            // height. With row heights 0.4 and 0.3 and basePx 1200 it becomes 0, 480, 840.
            int[] rowTop = new int[geometryHeight + 2];
            for (int row = 0; row <= geometryHeight; row++) {
                rowTop[row] = Math.round(sumH * basePx);
                sumH += rowHeightsMax[row];
            }
            rowTop[rowHeightsMax.length] = Math.round(sumH * basePx);
            // The gap is taken off the right and bottom of inner items only, so the outer edges of
            // the collage stay flush.
            int GAP = AndroidUtilities.dp(page.isCardStyle() ? 3 : 2);
            for (int i = 0; i < geometry.length; i++) {
                final MediaPosition it = geometry[i];
                final int top = rowTop[it.minRow];
                // This local shadows the height field; the field is only written after the loop.
                int height = rowTop[it.maxRow + 1] - top;
                final int left;
                int width;
                if (it.leftPermille > 0) {
                    // Converts a permille offset to pixels; for example, 300 permille of a
                    // 1000-pixel width gives a left of 300.
                    left = Math.round(it.leftPermille * availableWidth / 1000f);
                }
                else {
                    // sum the widths of the items to the left that share this row
                    int videoStart = 0;
                    for (int j = 0; j < geometry.length; j++) {
                        if (j == i) {continue;}
                        final MediaPosition other = geometry[j];
                        // Counts items that cover this item's first row and sit in an earlier
                        // column.
                        if (other.minRow <= it.minRow && other.maxRow >= it.minRow && other.minColumn < it.minColumn) {videoStart += other.widthPermille;}
                    }
                    left = Math.round(videoStart * availableWidth / 1000f);
                }
                // items on the right edge take the rest of the width
                if ((it.flags & 2) != 0) {width = availableWidth - left;}
                else {
                    width = Math.round(it.widthPermille * availableWidth / 1000f) - GAP;
                }
                if ((it.flags & 8) == 0) {height -= GAP;}
                // Clamped at zero so large gaps on tiny cells never produce negative sizes.
                medias.get(i).setBounds(left, top, Math.max(0, width), Math.max(0, height));
                flags[i] = it.flags;
            }
            // The total of all rows, which is the last rowTop entry.
            height = rowTop[rowHeightsMax.length];
        }
    }

    @Override
    public CharSequence getAttachLabel(int currentCount) {
        // Returns null for an out-of-range index.
        if (currentCount < 0 || currentCount >= medias.size()) {return null;}
        return medias.get(currentCount).getAttachLabel();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return getFullWidth();
    }

    @Override
    public int getFullWidth() {
        // Includes both side margins, so getWidth() reports the block's full outer width.
        return margins.left + contentWidth + margins.right;
    }

    @Override
    public void attachViews() {
        for (InstantPageMedia instantPageMedia : medias) {
            // Each media needs the container as its parent view before its receivers are attached
            // and its load state is refreshed.
            instantPageMedia.parentView = containerView;
            instantPageMedia.imageReceiver.setParentView(containerView);
            instantPageMedia.imageReceiver.onAttachedToWindow();
            instantPageMedia.blurReceiver.setParentView(containerView);
            instantPageMedia.blurReceiver.onAttachedToWindow();
            instantPageMedia.attachProgress(containerView);
            instantPageMedia.updateLoadState(containerView, false);
        }
    }

    @Override
    public boolean handleClick(int index, View view) {
        if (index < 0 || index >= medias.size()) {return false;}
        return medias.get(index).handleClick(view);
    }

    @Override
    public void detachViews() {
        for (InstantPageMedia instantPageMedia : medias) {
            instantPageMedia.imageReceiver.onDetachedFromWindow();
            instantPageMedia.blurReceiver.onDetachedFromWindow();
            // Drops the blur bitmap and the download observer so a detached block holds neither.
            instantPageMedia.blurBitmap = null;
            DownloadController.getInstance(instantPageMedia.host.currentAccount).removeLoadingFileObserver(instantPageMedia);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(0x0f000000);
        }
        final boolean isDark = isDark();
        final int gap = AndroidUtilities.dp(2);
        // In light, non-card style the collage is stretched past the content width by the page
        // paddings less 2dp; otherwise it is drawn at its layout size.
        final int extraRight = !isDark && !page.isCardStyle() ? page.paddingLeft - gap : 0;
        final int extraBottom = !isDark && !page.isCardStyle() ? page.paddingRight - gap : 0;
        // stretch horizontally over the page paddings
        final float sx;
        if (contentWidth > 0 && (extraRight > 0 || extraBottom > 0)) {
            // For example, with contentWidth 1000 and 20 extra pixels on each side, sx is 1.04. A
            // full-width item at drawX 0 then draws from -20 with width 1040, ending at 1020.
            final float scale = (contentWidth + extraRight + extraBottom) / (float) contentWidth;
            sx = scale;
        }
        else {
            sx = 1.0f;
        }
        for (int mediaIndex = 0; mediaIndex < medias.size(); mediaIndex++) {
            final InstantPageMedia instantPageMedia = medias.get(mediaIndex);
            final int drawX = instantPageMedia.drawX;
            final ImageReceiver imageReceiver = instantPageMedia.imageReceiver;
            final int left = Math.round(drawX * sx) - extraRight;
            final int top = instantPageMedia.drawY;
            final int width = Math.round(instantPageMedia.drawWidth * sx);
            final int height = instantPageMedia.drawHeight;
            // Guards against a media index without a flag, in which case no corner is rounded.
            final boolean layout = flags != null && mediaIndex < flags.length;
            final boolean leftSpan = layout && (flags[mediaIndex] & 1) != 0;
            final boolean rightSpan = layout && (flags[mediaIndex] & 2) != 0;
            final boolean topSpan = layout && (flags[mediaIndex] & 4) != 0;
            final boolean bottomSpan = layout && (flags[mediaIndex] & 8) != 0;
            if (isDark) {
                // Dark mode rounds only corners lying on two outer edges of the collage, with 8dp.
                final int radius = AndroidUtilities.dp(8);
                imageReceiver.setRoundRadius(
                        leftSpan && topSpan ? radius : 0,
                        rightSpan && topSpan ? radius : 0,
                        rightSpan && bottomSpan ? radius : 0,
                        leftSpan && bottomSpan ? radius : 0
                );
            }
            else {
                final int gridTheme = ChatPreferences.bubbleRadius;
                // Bubble radii of 2 or less are used as is; larger ones are reduced by 2 before
                // conversion to dp.
                int radiusMedium = AndroidUtilities.dp(gridTheme <= 2 ? gridTheme : gridTheme - 2);
                final int radiusSmall = Math.min(AndroidUtilities.dp(3), radiusMedium);
                if (page.isCardStyle()) {
                    imageReceiver.setRoundRadius(AndroidUtilities.dp(12));
                }
                else {
                    // The top corners get the medium radius only in a grouped block with no
                    // content above it, and only on the side where no tail is drawn. Otherwise an
                    // outer corner gets the small radius and an inner one gets none.
                    final int tl = leftSpan && topSpan ? grouped && !page.hasTopContent() && (page.isOutgoing() || !page.hasTail()) ? radiusMedium : radiusSmall : 0;
                    final int tr = rightSpan && topSpan ? grouped && !page.hasTopContent() && (!page.isOutgoing() || !page.hasTail()) ? radiusMedium : radiusSmall : 0;
                    final int br = rightSpan && bottomSpan ? radiusSmall : 0;
                    final int bl = leftSpan && bottomSpan ? radiusSmall : 0;
                    imageReceiver.setRoundRadius(tl, tr, br, bl);
                }
            }
            imageReceiver.setImageCoords(left, top, width, height);
            // Paints a faint placeholder behind the media while no bitmap is shown or it is still
            // fading in.
            if (!imageReceiver.hasBitmapImage() || imageReceiver.getCurrentAlpha() != 1.0f) {
                canvas.drawRect(left, top, left + width, top + height, borderPaint);
            }
            instantPageMedia.drawMedia(canvas);
        }
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        // Shifts the event into content coordinates for hit testing; the finally block shifts it
        // back so callers still see the original coordinates.
        e.offsetLocation(-margins.left, -margins.top);
        try {
            if (action == MotionEvent.ACTION_DOWN) {
                pressedMedia = null;
                // The first media that contains the point and accepts the event wins; later
                // overlapping items are not asked.
                for (InstantPageMedia media : medias) {
                    if (media.containsPoint(e.getX(), e.getY())) {
                        if (media.onTouchEvent(e, containerView)) {
                            pressedMedia = media;
                            return true;
                        }
                    }
                }
            }
            else if (pressedMedia != null) {
                final boolean handled = pressedMedia.onTouchEvent(e, containerView);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pressedMedia = null;
                }
                return handled;
            }
        } finally {
            e.offsetLocation(margins.left, margins.top);
        }
        return false;
    }

    @Override
    public void getItemRect(int index, Rect outRect) {
        // Leaves outRect untouched for an out-of-range index.
        if (index < 0 || index >= medias.size()) {return;}
        final InstantPageMedia media = medias.get(index);
        outRect.set(
                media.drawX + margins.left,
                (int) offsetY + media.drawY + margins.top,
                media.drawX + margins.left + media.drawWidth,
                (int) offsetY + media.drawY + margins.top + media.drawHeight
        );
    }
}
