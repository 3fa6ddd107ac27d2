/*
 * Shows a block's photo and video children as a horizontally swipeable carousel and routes touches
 * between paging and the visible item. The constructor keeps only photos and videos and gives
 * every page one shared size, based on their average aspect ratio. handleTouch classifies each
 * gesture as a horizontal drag, a vertical scroll handed back to the parent, or a tap forwarded to
 * the current item. A drag writes swipeOffset, and settleToPage animates it to a whole page before
 * changing currentIndex. draw reads both values to place the neighbouring pages and the dots, and
 * attachImages must run first so each receiver has hostView as its parent.
 */
package org.telegram.messenger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.Interpolators;

public final class PageSlideshowView extends BaseBlock {
    /**
     * Both paints are static, so every slideshow shares them; draw creates each one lazily the
     * first time it is needed.
     */
    public static Paint dotPaint;
    public static Paint dimPaint;

    /**
     * Holds only the photo and video children, so its indices need not match block.items; when it
     * is empty, sizes are zero and draw, click and description return early.
     */
    public final ArrayList<InstantPageMedia> items = new ArrayList<>();
    public final Path clipPath = new Path();

    /**
     * itemWidth is the block width; itemHeight comes from the averaged aspect ratio in the
     * constructor. Both are zero when there are no items.
     */
    public final int itemWidth;
    public final int itemHeight;
    public final boolean roundCorners;

    /**
     * swipeOffset is the fraction of a page the strip is shifted from currentIndex, positive
     * toward the next page; it returns to 0 whenever a settle commits a page.
     */
    public int currentIndex;
    public float swipeOffset;

    public VelocityTracker velocityTracker;
    public float touchDownX, touchDownY;
    /**
     * touchSlop stays 0 until an ACTION_DOWN arrives with a non-null hostView, and until then any
     * movement passes the slop tests.
     */
    public int touchSlop, minFlingVelocity, maxFlingVelocity;
    /**
     * At most one of these is set per gesture, because the vertical test requires that no
     * horizontal drag is locked.
     */
    public boolean isHorizontalDrag, isVerticalScroll;
    /**
     * Non-null only from the start of a settle until its end listener runs.
     */
    public ValueAnimator pageAnimator;

    public PageSlideshowView(PageContext context, Rect bounds, int width, TL_iv.pageBlockSlideshow block, boolean roundCorners) {
        super(context, bounds, width);
        this.roundCorners = roundCorners;

        for (int i = 0; i < block.items.size(); i++) {
            TL_iv.PageBlock item = block.items.get(i);
            InstantPageMedia media = null;
            if (item instanceof TL_iv.pageBlockPhoto) {
                media = new InstantPageMedia(context, (TL_iv.pageBlockPhoto) item);
            } else if (item instanceof TL_iv.pageBlockVideo) {
                media = new InstantPageMedia(context, (TL_iv.pageBlockVideo) item);
            }
            if (media != null) {
                items.add(media);
            }
        }

        if (items.isEmpty()) {
            itemWidth = 0;
            itemHeight = 0;
            return;
        }

        itemWidth = this.width;
        // A page with no positive aspect ratio counts as square. For example, ratios 1.5 and 0
        // average to 1.25, so a 1000px width gives an 800px height; the 0.5 floor keeps tall sets
        // at no more than twice the width.
        float avgRatio = 0;
        for (InstantPageMedia m : items) {
            avgRatio += m.aspectRatio > 0 ? m.aspectRatio : 1f;
        }
        avgRatio /= items.size();
        avgRatio = Math.max(0.5f, avgRatio);

        int height = (int) (itemWidth / avgRatio);
        // Caps the height at 55% of the longer screen side; on a 1080x2400 display the cap is
        // 1320px.
        int maxSide = Math.max(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y);
        int maxHeight = (int) (maxSide * 0.55f);
        if (height > maxHeight) {
            height = maxHeight;
        }
        itemHeight = height;

        // Every page gets the same bounds, so any page can be drawn in any slot by translating the
        // canvas.
        for (InstantPageMedia item : items) {
            item.setBounds(0, 0, itemWidth, itemHeight);
        }
    }

    @Override
    public final int getContentHeight() {
        return itemHeight;
    }

    @Override
    public final int getContentWidth() {
        return getTotalWidth();
    }

    @Override
    public final int getTotalWidth() {
        return bounds.left + width + bounds.right;
    }

    @Override
    public final boolean isAnimating() {
        return isHorizontalDrag || (pageAnimator != null && pageAnimator.isRunning());
    }

    @Override
    public final void getItemBounds(int position, Rect rect) {
        // Ignores position and always reports the single shared slot, because all pages occupy the
        // same rectangle; offsetY comes from the base block.
        int x = bounds.left;
        int y = (int) offsetY + bounds.top;
        rect.set(x, y, x + itemWidth, y + itemHeight);
    }

    @Override
    public final void attachImages() {
        for (InstantPageMedia item : items) {
            item.parentView = hostView;
            item.imageReceiver.setParentView(hostView);
            item.imageReceiver.onAttachedToWindow();
            item.blurReceiver.setParentView(hostView);
            item.blurReceiver.onAttachedToWindow();
            item.attachProgress(hostView);
            item.updateLoadState(hostView, false);
        }
    }

    @Override
    public final void detachImages() {
        // Clears capture and gesture flags so a gesture cut off by detaching doesn't carry over
        // into the next attach.
        setTouchCaptured(false);
        isHorizontalDrag = false;
        isVerticalScroll = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        for (InstantPageMedia item : items) {
            item.imageReceiver.onDetachedFromWindow();
            item.blurReceiver.onDetachedFromWindow();
            item.blurBitmap = null;
            // Stops receiving download progress for this item on its account's DownloadController.
            DownloadController.getInstance(item.host.currentAccount).removeLoadingFileObserver(item);
        }
    }

    @Override
    public final int getSelectableCount() {
        // The whole carousel is exposed as one selectable element; the click and description below
        // act on whichever page is current.
        return items.isEmpty() ? 0 : 1;
    }

    @Override
    public final boolean hitTestCurrent(int index, View view) {
        if (items.isEmpty()) {
            return false;
        }
        // Clamps the index so an out-of-range currentIndex still maps to a real page.
        int idx = Math.max(0, Math.min(currentIndex, items.size() - 1));
        return items.get(idx).handleClick(view);
    }

    @Override
    public final CharSequence getContentDescription(int selectableIndex) {
        if (items.isEmpty()) {
            return null;
        }
        int idx = Math.max(0, Math.min(currentIndex, items.size() - 1));
        // With idx 1 and four items, the page part is formatted from 2 and 4 and joined after the
        // item's label.
        CharSequence page = LocaleController.formatString(null, null, R.string.Of, idx + 1, items.size());
        return TextUtils.concat(items.get(idx).getAttachLabel(), ", ", page);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        int adjustedX = bounds.left;
        int adjustedY = bounds.top;
        // Converts the event to block-local coordinates; the finally block shifts it back, so the
        // caller gets the original event even after an early return.
        event.offsetLocation(-adjustedX, -adjustedY);
        try {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Gesture thresholds are read once from ViewConfiguration and cached in the
                    // fields.
                    if (touchSlop == 0 && hostView != null) {
                        ViewConfiguration vc = ViewConfiguration.get(hostView.getContext());
                        touchSlop = vc.getScaledTouchSlop();
                        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
                        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
                    }
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    isHorizontalDrag = false;
                    isVerticalScroll = false;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    setTouchCaptured(true);
                    // ValueAnimator.cancel also delivers onAnimationEnd, so a touch during a
                    // settle commits that settle's target page at once before the new gesture
                    // starts.
                    if (pageAnimator != null) {
                        pageAnimator.cancel();
                        pageAnimator = null;
                    }
                    // The down is forwarded so the item can begin its own press handling; later
                    // moves decide whether that press is cancelled.
                    if (currentIndex >= 0 && currentIndex < items.size()) {
                        items.get(currentIndex).onTouchEvent(event, hostView);
                    }
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Once the gesture is judged vertical, its remaining moves are ignored until
                    // up or cancel.
                    if (isVerticalScroll) {
                        return true;
                    }
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    float dx = event.getX() - touchDownX;
                    float dy = event.getY() - touchDownY;

                    // Vertical wins when dy passes the slop and exceeds dx, for example dx 5 and
                    // dy 20 with a slop of 16. The item gets a synthetic cancel and capture is
                    // released so the parent can scroll.
                    if (!isHorizontalDrag && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        isVerticalScroll = true;
                        if (currentIndex >= 0 && currentIndex < items.size()) {
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            items.get(currentIndex).onTouchEvent(cancelEvent, hostView);
                            cancelEvent.recycle();
                        }
                        setTouchCaptured(false);
                        return true;
                    }

                    // Locks into paging and cancels the item's press so no tap fires at the end of
                    // a swipe; after this the vertical test can no longer trigger.
                    if (!isHorizontalDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        isHorizontalDrag = true;
                        if (currentIndex >= 0 && currentIndex < items.size()) {
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            items.get(currentIndex).onTouchEvent(cancelEvent, hostView);
                            cancelEvent.recycle();
                        }
                    }

                    if (isHorizontalDrag) {
                        // Dragging 300px left on a 1000px page gives dx -300 and offset 0.3. Past
                        // either end the offset is damped to 30%, so the same 300px drag to the
                        // right on the first page gives -0.09.
                        float offset = -dx / itemWidth;
                        if (currentIndex == 0 && offset < 0) {
                            offset *= 0.3f;
                        }
                        if (currentIndex == items.size() - 1 && offset > 0) {
                            offset *= 0.3f;
                        }
                        swipeOffset = offset;
                        if (hostView != null) {
                            hostView.invalidate();
                        }
                        return true;
                    }

                    // Before either lock, moves go to the item so it can track its own press.
                    if (currentIndex >= 0 && currentIndex < items.size()) {
                        return items.get(currentIndex).onTouchEvent(event, hostView);
                    }
                    return false;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    boolean wasVerticalScroll = isVerticalScroll;
                    isVerticalScroll = false;

                    float xVelocity = 0;
                    // A fling velocity is taken only on a real up that ends a gesture not judged
                    // vertical. It counts only when its horizontal speed, in pixels per second and
                    // capped at maxFlingVelocity, reaches minFlingVelocity and beats the vertical
                    // speed.
                    if (!wasVerticalScroll && event.getActionMasked() == MotionEvent.ACTION_UP && velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        if (Math.abs(vx) >= minFlingVelocity && Math.abs(vx) > Math.abs(vy)) {
                            xVelocity = vx;
                        }
                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    setTouchCaptured(false);

                    if (wasVerticalScroll) {
                        return true;
                    }

                    // A cancel during a drag still settles, with zero velocity, so the half-page
                    // threshold decides.
                    if (isHorizontalDrag) {
                        isHorizontalDrag = false;
                        settleToPage(xVelocity);
                        return true;
                    }

                    // Without any drag, the up reaches the item so it can complete a tap.
                    if (currentIndex >= 0 && currentIndex < items.size()) {
                        return items.get(currentIndex).onTouchEvent(event, hostView);
                    }
                    return false;
                }
            }
            return false;
        } finally {
            event.offsetLocation(bounds.left, bounds.top);
        }
    }

    /**
     * Fling direction wins over position: a negative velocity, with the finger moving left, goes
     * to the next page if there is one. Otherwise the offset must pass half a page, so 0.6 with no
     * fling moves on while 0.4 snaps back. The result is always -1, 0 or +1 from currentIndex.
     */
    public final void settleToPage(float xVelocity) {
        int targetPage = 0;
        if (xVelocity < 0 && currentIndex < items.size() - 1) targetPage = 1;
        else if (xVelocity > 0 && currentIndex > 0) targetPage = -1;
        else if (swipeOffset > 0.5f && currentIndex < items.size() - 1) targetPage = 1;
        else if (swipeOffset < -0.5f && currentIndex > 0) targetPage = -1;

        int finalPage = currentIndex + targetPage;
        float targetOffset = finalPage - currentIndex;

        // The animation works relative to the old currentIndex, which changes only at the end, so
        // draw gets a consistent pair on every frame.
        pageAnimator = ValueAnimator.ofFloat(swipeOffset, targetOffset);
        pageAnimator.setDuration(420);
        pageAnimator.setInterpolator(Interpolators.standard);
        pageAnimator.addUpdateListener(anim -> {
            swipeOffset = (float) anim.getAnimatedValue();
            if (hostView != null) {
                hostView.invalidate();
            }
        });
        pageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index and offset change together so the image doesn't jump: index n+1 at
                // offset 0 draws the same as index n at offset 1.
                currentIndex = finalPage;
                swipeOffset = 0;
                pageAnimator = null;
                if (hostView != null) {
                    hostView.invalidate();
                }
            }
        });
        pageAnimator.start();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }

        if (dimPaint == null) {
            dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dimPaint.setColor(0x0f000000);
        }

        // Outside full-width and card layouts, pages extend into the side padding minus a 2dp
        // overflow, so slotWidth exceeds itemWidth by padL plus padR.
        boolean calloutPadding = isFullWidth();
        int overflow = AndroidUtilities.dp(2);
        int padL = !calloutPadding && !pageContext.isCardStyle() ? pageContext.sidePaddingLeft - overflow : 0;
        int padR = !calloutPadding && !pageContext.isCardStyle() ? pageContext.sidePaddingRight - overflow : 0;
        int slotWidth = itemWidth + padL + padR;

        canvas.save();

        // Clip to rounded rect to match message background shape
        float cornerRadius, topRadius, bottomRadius, bottomOuterRadius;
        if (calloutPadding) {
            cornerRadius = AndroidUtilities.dp(8);
            clipPath.rewind();
            clipPath.addRoundRect(0, 0, itemWidth, itemHeight, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            bottomOuterRadius = topRadius = bottomRadius = cornerRadius;
        } else if (pageContext.isCardStyle()) {
            float avatarRadius = AndroidUtilities.dp(12);
            clipPath.rewind();
            clipPath.addRoundRect(0, 0, itemWidth, itemHeight, avatarRadius, avatarRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            bottomOuterRadius = topRadius = bottomRadius = avatarRadius;
        } else if (roundCorners) {
            // The base radius is the bubble radius minus 2 once it exceeds 2; with a bubble radius
            // of 10 that is dp(8), and the smaller corner radius is then dp(3).
            int baseRadius = ChatPreferences.bubbleRadius > 2 ? AndroidUtilities.dp(ChatPreferences.bubbleRadius - 2) : AndroidUtilities.dp(ChatPreferences.bubbleRadius);
            float calloutRadius = Math.min(AndroidUtilities.dp(3), baseRadius);
            bottomRadius = !pageContext.isOutgoing() && pageContext.isPinnedTop() || pageContext.hasBlockAbove() ? calloutRadius : baseRadius;
            bottomOuterRadius = pageContext.isOutgoing() && pageContext.isPinnedTop() || pageContext.hasBlockAbove() ? calloutRadius : baseRadius;
            float clipL = bottomRadius;
            float clipR = bottomOuterRadius;
            float clipOuter = calloutRadius;
            // Path takes radii clockwise from the top-left, so the top-left corner gets
            // bottomRadius, the top-right gets bottomOuterRadius and both lower corners get
            // calloutRadius.
            float[] radii = {clipL, clipL, clipR, clipR, clipOuter, clipOuter, clipOuter, clipOuter};
            clipPath.rewind();
            clipPath.addRoundRect(-padL, 0, itemWidth + padR, itemHeight, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
            topRadius = calloutRadius;
        } else {
            canvas.clipRect(-padL, 0, pageContext.contentWidth + padR, itemHeight);
            bottomOuterRadius = topRadius = bottomRadius = 0;
        }

        // Tint the background when overscrolling past the first or last page
        if (currentIndex == 0 && swipeOffset < 0 || currentIndex == items.size() - 1 && swipeOffset > 0) {
            int bgColor = Theme.getColor(pageContext.isOutgoing() ? Theme.colorKeyOutgoing : Theme.colorKeyIncoming, pageContext.resourcesProvider);
            canvas.drawColor(Theme.multAlpha(0.2f, bgColor));
        }

        // Draw current and adjacent pages
        float offsetX = -swipeOffset * slotWidth;

        // Only the current page and its two neighbours are drawn; farther pages are outside the
        // clip during a normal settle or drag.
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            InstantPageMedia item = items.get(i);
            canvas.save();
            canvas.translate(offsetX + (i - currentIndex) * slotWidth, 0);

            // Only the first and last items get non-zero corners, taken from the radii chosen
            // above; middle pages stay square and rely on the canvas clip.
            item.imageReceiver.setRoundRadius(
                i == 0 ? (int) bottomRadius : 0,
                i == items.size() - 1 ? (int) bottomOuterRadius : 0,
                i == items.size() - 1 ? (int) topRadius : 0,
                i == 0 ? (int) topRadius : 0
            );
            item.blurReceiver.setRoundRadius(
                i == 0 ? (int) bottomRadius : 0,
                i == items.size() - 1 ? (int) bottomOuterRadius : 0,
                i == items.size() - 1 ? (int) topRadius : 0,
                i == 0 ? (int) topRadius : 0
            );
            // The image covers the whole widened slot starting at -padL, so it fills the side
            // padding as well.
            item.imageReceiver.setImageCoords(-padL, 0, slotWidth, itemHeight);

            // The dim fill acts as a placeholder while no bitmap is loaded or while it is still
            // fading in.
            if (!item.imageReceiver.hasBitmapImage() || item.imageReceiver.getCurrentAlpha() != 1.0f) {
                canvas.drawRect(-padL, 0, slotWidth - padL, itemHeight, dimPaint);
            }

            item.drawMedia(canvas);
            canvas.restore();
        }

        canvas.restore();

        // Page indicator dots
        if (items.size() > 1) {
            if (dotPaint == null) {
                dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dotPaint.setColor(Color.WHITE);
                dotPaint.setShadowLayer(AndroidUtilities.dpf(3), 0, AndroidUtilities.dpf(1), 0x80000000);
            }

            // Dots sit 18dp above the bottom edge, inside the 23dp strip that is clipped below.
            float dotY = itemHeight - AndroidUtilities.dp(23) + AndroidUtilities.dp(5);
            int dotWidth = MeasureUtils.addSpacing(6f, items.size() - 1, AndroidUtilities.dp(7) * items.size()) + AndroidUtilities.dp(4);

            float pagePos = currentIndex + swipeOffset;

            float startX;
            // When the dot row fits, it is centred in the slot; otherwise it starts 4dp from the
            // left and scrolls with the page.
            if (dotWidth < slotWidth) {
                startX = (slotWidth - dotWidth) / 2f;
            } else {
                startX = AndroidUtilities.dp(4);
                int peekWidth = AndroidUtilities.dp(13);
                // With a 216dp slot, (216-8)/2/13 gives 8 dots per half, and with 30 items
                // maxScroll is 13. The row then moves 13dp for each page past the eighth, limited
                // by maxScroll.
                int visibleDots = (slotWidth - AndroidUtilities.dp(8)) / 2 / peekWidth;
                int maxScroll = Math.max(0, items.size() - visibleDots * 2 - 1);
                startX -= Utilities.clamp(pagePos - visibleDots, maxScroll, 0f) * peekWidth;
            }

            canvas.save();
            canvas.clipRect(0, itemHeight - AndroidUtilities.dp(23), slotWidth, itemHeight);
            for (int i = 0; i < items.size(); i++) {
                // prox is 1 at the exact page position and reaches 0 one page away. At pagePos
                // 2.25, dot 2 gets prox 0.75, a radius of 2.75dp and alpha 231, while dot 3 gets
                // prox 0.25.
                float prox = Math.max(0, 1 - Math.abs(i - pagePos));
                float radius = AndroidUtilities.dp(2) + AndroidUtilities.dp(1) * prox;
                dotPaint.setAlpha((int) (160 + 95 * prox));
                canvas.drawCircle(
                    startX + AndroidUtilities.dp(4) + i * AndroidUtilities.dp(13),
                    dotY,
                    radius,
                    dotPaint
                );
            }
            canvas.restore();
        }
    }
}
