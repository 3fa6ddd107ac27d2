/*
 * Measures itself as a frame whose height is a source height minus minusHeight, and also minus the
 * parent's vertical padding when minusPadding is set. The width is always taken exactly from the
 * incoming spec. The source height is the parent's measured height when it is positive. Otherwise
 * it is the incoming height spec, or, when that spec is unspecified, the tallest child capped by
 * the spec's size hint.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class MinusHeightFrameLayout extends FrameLayout {

    public int minusHeight;
    public boolean minusPadding;

    public MinusHeightFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realMinusHeight = minusHeight;
        View parentView = null;
        if (getParent() instanceof View) {
            parentView = (View) getParent();
        }

        if (minusPadding && parentView != null) {
            realMinusHeight += parentView.getPaddingTop() + parentView.getPaddingBottom();
        }
        // A measured parent takes precedence over the spec: with a parent height of 800,
        // minusHeight 100, and padding of 20 top and 30 bottom under minusPadding, the result is
        // exactly 650.
        if (parentView != null && parentView.getMeasuredHeight() > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentView.getMeasuredHeight() - realMinusHeight, MeasureSpec.EXACTLY));
        } else {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - realMinusHeight, MeasureSpec.EXACTLY));
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
                // With no height limit, the children are measured first so the frame can wrap the
                // tallest one.
                measureChildren(widthSpec, heightMeasureSpec);
                int measuredHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    measuredHeight = Math.max(measuredHeight, view.getMeasuredHeight());
                }
                // A spec size of zero gives no hint, so the child height is then used uncapped.
                if (height > 0) {
                    measuredHeight = Math.min(measuredHeight, height - realMinusHeight);
                }
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    public void setMinusHeight(int minusHeight) {
        this.minusHeight = minusHeight;
    }

    public void setMinusPadding(boolean minusPadding) {
        this.minusPadding = minusPadding;
    }
}
