/*
 * One block of a rich or instant-view message: its page context, its margins, its content
 * width and the view it draws into. The message cell creates it, hands it the view with
 * attach, draws it at offsetY and forwards touches. The block kinds name the same parts
 * differently (margins, bounds or padding; contentWidth, width, blockWidth or maxWidth; the
 * page context and the view under three names each); all of them are set from one value.
 * Each lifecycle call has one main name (getHeight, getWidth, getFullWidth, attachViews,
 * detachViews, draw, onTouchEvent, getCount, getItemRect, handleClick, getAttachLabel) that
 * answers through the kind's own name where the kind uses another.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public abstract class BaseBlock {

    public final PageContext page;
    public final PageContext pageContext;
    public final PageContext host;
    public final Rect margins;
    public final Rect bounds;
    public final Rect padding;
    public final int contentWidth;
    public final int width;
    public final int blockWidth;
    public final int maxWidth;
    public View containerView;
    public View hostView;
    public View parentView;
    public float offsetY;
    public boolean touchCaptured;

    public BaseBlock(PageContext pageContext, Rect margins, int width) {
        this.page = this.pageContext = this.host = pageContext;
        Rect rect = margins != null ? margins : new Rect();
        this.margins = this.bounds = this.padding = rect;
        this.contentWidth = this.width = this.blockWidth = this.maxWidth = width;
    }

    /** Hands the block its view and attaches it. */
    public void attach(View view) {
        containerView = hostView = parentView = view;
        attachViews();
    }

    public void detach() {
        detachViews();
    }

    public boolean isDark() {
        return pageContext != null && pageContext.isDark();
    }

    /** The page is shown at full width (outside a message bubble). */
    public boolean isFullWidth() {
        return pageContext != null && pageContext.fullWidth;
    }

    public boolean isFullBleed() {
        return isFullWidth();
    }

    /** While a block follows a horizontal drag, the list around it must not intercept. */
    public void setTouchCaptured(boolean captured) {
        touchCaptured = captured;
        ViewParent parent = containerView != null ? containerView.getParent() : null;
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(captured);
        }
    }

    public View getMenuAnchor() {
        return containerView;
    }

    public int getHeight() {
        return getContentHeight();
    }

    public int getContentHeight() {
        return computeHeight();
    }

    public int computeHeight() {
        return 0;
    }

    public int getWidth() {
        return getContentWidth();
    }

    public int getContentWidth() {
        return computeMaxWidth();
    }

    public int computeMaxWidth() {
        return contentWidth;
    }

    public int computeMinWidth() {
        return getWidth();
    }

    public int getFullWidth() {
        return getTotalWidth();
    }

    public int getTotalWidth() {
        return margins.left + getWidth() + margins.right;
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean hasOverflow() {
        return false;
    }

    public void attachViews() {
        attachImages();
    }

    public void attachImages() {
        onAttach();
    }

    public void onAttach() {
    }

    public void detachViews() {
        detachImages();
    }

    public void detachImages() {
        onDetach();
    }

    public void onDetach() {
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    public boolean handleTouch(MotionEvent event) {
        return onTouch(event);
    }

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public int getCount() {
        return getSelectableCount();
    }

    public int getSelectableCount() {
        return 0;
    }

    public void getItemRect(int index, Rect outRect) {
        getItemBounds(index, outRect);
    }

    public void getItemBounds(int index, Rect outRect) {
    }

    public boolean handleClick(int index, View view) {
        return hitTestCurrent(index, view);
    }

    public boolean hitTestCurrent(int index, View view) {
        return false;
    }

    public CharSequence getAttachLabel(int index) {
        return getContentDescription(index);
    }

    public CharSequence getContentDescription(int index) {
        return null;
    }
}
