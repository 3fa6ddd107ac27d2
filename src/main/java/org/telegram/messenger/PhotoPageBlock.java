/*
 * Lays out and loads one photo block of an instant-view page. The constructor resolves the photo
 * by id through PageContext, then picks the stored size closest to the screen photo size plus a
 * stripped thumbnail. It derives the block's width and height from that size and the available
 * content width, then calls computeLayout. loadImage, hasLocalFile and getFileName all work from
 * the chosen photoSize, so a photo missing from the context gives a block that loads nothing and
 * counts as already local.
 */
package org.telegram.messenger;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.File;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class PhotoPageBlock extends PageBlockLayout {
    public final TL_iv.pageBlockPhoto photoBlock;
    public final TLRPC.Photo photo;
    public final TLRPC.PhotoSize photoSize;
    public final TLRPC.TL_photoStrippedSize strippedSize;

    public PhotoPageBlock(PageContext pageContext, Rect rect, int i, TL_iv.pageBlockPhoto pageBlockPhoto, boolean z) {
        super(pageContext, rect, i, z);
        this.photoBlock = pageBlockPhoto;
        TLRPC.Photo photo = pageContext.getPhoto(pageBlockPhoto.photo_id);
        this.photo = photo;
        if (photo != null) {
            this.photoSize = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.getPhotoSize(false));
            this.strippedSize = FileLoader.getStrippedPhotoSize(photo.sizes);
        } else {
            this.photoSize = null;
            this.strippedSize = null;
        }
        TLRPC.PhotoSize photoSize = this.photoSize;
        // Without a size, a 100x100 square is assumed so the block still gets a height.
        int photoWidth = photoSize != null ? photoSize.w : 100;
        int photoHeight = photoSize != null ? photoSize.h : 100;
        int width = this.contentWidth;
        // Scales the height to the content width while keeping the aspect ratio; for example,
        // width 600 with a 1280x960 photo gives 600/1280*960 = 450. max(1, ...) avoids dividing by
        // a zero width.
        int height = (int) ((((float) width) / ((float) Math.max(1, photoWidth))) * photoHeight);
        Point point = AndroidUtilities.displaySize;
        // Caps the block height at 55% of the longer screen side; for example, a 1080x2400 display
        // gives maxHeight 1320.
        int maxHeight = (int) (Math.max(point.x, point.y) * 0.55f);
        this.layoutHeight = height;
        this.layoutWidth = width;
        if (height > maxHeight) {
            // When the height is capped, the width shrinks by the same ratio: a 500x2000 photo
            // with maxHeight 1320 becomes 1320/2000*500 = 330 wide.
            this.layoutWidth = (int) (((float) maxHeight) / ((float) Math.max(1, photoHeight)) * photoWidth);
            this.layoutHeight = maxHeight;
        }
        computeLayout();
    }

    @Override // org.telegram.messenger.PageBlockLayout
    public final void loadImage(boolean z) {
        TLRPC.Photo photo = this.photo;
        if (photo != null) {
            TLRPC.PhotoSize photoSize = this.photoSize;
            if (photoSize != null) {
                TLRPC.TL_photoStrippedSize strippedSize = this.strippedSize;
                // The stripped size becomes the placeholder location; it is null when the photo
                // has no stripped size.
                ImageLocation forPhoto = strippedSize != null ? ImageLocation.getForPhoto(strippedSize, photo) : null;
                PageContext pageContext = this.pageContext;
                ImageReceiver imageReceiver = this.imageReceiver;
                // With z false only the placeholder location is passed, so the receiver is given
                // no full-size location.
                if (z) {
                    imageReceiver.setImage(null, null, ImageLocation.getForPhoto(photoSize, photo), null, forPhoto, "b1", null, photoSize.size, null, pageContext.parent, 1);
                } else {
                    imageReceiver.setImage(null, null, null, null, forPhoto, "b1", null, photoSize.size, null, pageContext.parent, 1);
                }
            }
        }
    }

    @Override // org.telegram.messenger.PageBlockLayout
    public final boolean hasLocalFile() {
        TLRPC.PhotoSize photoSize = this.photoSize;
        if (photoSize == null) {
            // With no size to fetch, the block counts as available.
            return true;
        }
        PageContext pageContext = this.pageContext;
        File pathToAttach = FileLoader.getInstance(pageContext.currentAccount).getPathToAttach(photoSize, true);
        File pathToAttach2 = FileLoader.getInstance(pageContext.currentAccount).getPathToAttach(photoSize, false);
        // Checks both paths that getPathToAttach returns for the true and false flag; the second
        // may be null and is guarded.
        return pathToAttach.exists() || (pathToAttach2 != null && pathToAttach2.exists());
    }

    @Override // org.telegram.messenger.PageBlockLayout
    public final TL_iv.PageBlock getPageBlock() {
        return this.photoBlock;
    }

    @Override // org.telegram.messenger.PageBlockLayout
    public final String getFileName() {
        return FileLoader.getAttachFileName(this.photoSize);
    }

    @Override // org.telegram.messenger.PageBlockLayout
    public final boolean isSpoiler() {
        TL_iv.pageBlockPhoto pageBlockPhoto = this.photoBlock;
        return pageBlockPhoto != null && pageBlockPhoto.spoiler;
    }
}
