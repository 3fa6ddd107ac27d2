/*
 * A page block that shows one image: it keeps the content width it was given, the size it
 * lays the image out at (layoutWidth by layoutHeight, set by the kind before computeLayout)
 * and the ImageReceiver the image goes through. computeLayout places the image and starts
 * the load: the full image when it may load by itself or is already on disk, else only the
 * placeholder.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.telegram.tgnet.tl.TL_iv;

public abstract class PageBlockLayout extends BaseBlock {

    public final ImageReceiver imageReceiver = new ImageReceiver();
    public final boolean grouped;
    public int layoutWidth;
    public int layoutHeight;

    public PageBlockLayout(PageContext pageContext, Rect margins, int width, boolean grouped) {
        super(pageContext, margins, width);
        this.grouped = grouped;
        imageReceiver.setAllowLoadingOnAttachedOnly(true);
    }

    public void computeLayout() {
        imageReceiver.setImageCoords(margins.left, margins.top, layoutWidth, layoutHeight);
        boolean auto = (DownloadController.getInstance(pageContext.currentAccount).getCurrentDownloadMask() & 1) != 0;
        loadImage(auto || hasLocalFile());
    }

    public abstract void loadImage(boolean full);

    public abstract boolean hasLocalFile();

    public abstract TL_iv.PageBlock getPageBlock();

    public abstract String getFileName();

    public abstract boolean isSpoiler();

    @Override
    public int getHeight() {
        return layoutHeight;
    }

    @Override
    public int getWidth() {
        return layoutWidth;
    }

    @Override
    public void attachViews() {
        imageReceiver.setParentView(containerView);
        imageReceiver.onAttachedToWindow();
    }

    @Override
    public void detachViews() {
        imageReceiver.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        imageReceiver.draw(canvas);
    }
}
