/*
 * Draws rounded section backgrounds behind the RecyclerListView children that a predicate marks as
 * section items, and gives those items side padding through item offsets. onDraw paints either the
 * section rectangles or the background gaps between them, depending on the drawing mode: through
 * the background painter, with plain paint, or as one batched drawVertices call. onDrawOver then
 * masks each section's outer corners with quarters of a cached bitmap, which is background colour
 * with a transparent circle cut out of it. While the list animates, drawSectionHeaders records the
 * merged group rectangles in animatingOutRects during onDraw, and onDrawOver reads them back, so
 * onDraw must run first in each frame. Forced sections from the list are drawn as one block per
 * position range, apart from the predicate-based grouping.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SectionBackgroundPainter;
import org.telegram.messenger.ViewPredicate;

/**
 * Only the RecyclerListView passed to the constructor is decorated; onDraw and onDrawOver return
 * at once for any other parent.
 */
public final class SectionsDecoration extends RecyclerView.ItemDecoration implements ViewCapture.Capturable {
    /**
     * Applied to child views, and its result is unboxed to boolean, so it must return a non-null
     * Boolean.
     */
    public final ViewPredicate sectionPredicate;
    /**
     * Applied to adapter view types; used when the view for a position is not laid out, or to look
     * at neighbours outside the visible children.
     */
    public final ViewPredicate viewTypePredicate;
    public final SectionBackgroundPainter backgroundPainter;
    public final RecyclerListView recyclerView;
    /**
     * Horizontal inset in pixels, used both as the left and right item offset and to inset the
     * rectangles drawn during animation and in drawSectionRanges.
     */
    public final int sidePadding;
    /**
     * When true, the first adapter item gets sidePadding as its top offset instead of 4dp.
     */
    public final boolean useSidePaddingTop;
    /**
     * Corner radius in pixels; onDrawOver draws no corners when it is zero or negative.
     */
    public final float sectionRadius;

    /**
     * cornerPaint draws bitmap quarters directly; shaderPaint carries a BitmapShader over the same
     * bitmap for the batched drawVertices path.
     */
    public final Paint cornerPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint shaderPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Its colour follows getSectionsBackgroundColorForDecoration; onDraw and onDrawOver drop the
     * corner bitmap whenever that colour changes.
     */
    public final Paint backgroundPaint = new Paint();
    public final Paint sectionPaint = new Paint();
    /**
     * Set to opaque white in the constructor; used for the section drawVertices call, whose
     * per-vertex colours carry the actual colours.
     */
    public final Paint vertexPaint = new Paint();

    /**
     * True only inside capture; drawSectionRect then draws plain round rects in the section colour
     * and ignores the drawing mode.
     */
    public boolean capturing;

    public final RectF tempRectF = new RectF();
    public final Rect tempRect = new Rect();
    public final RectF tempRectF2 = new RectF();

    /**
     * Flat top, bottom pairs; rangeCount counts floats, not pairs, so it is always even.
     */
    public float[] sectionRanges = new float[32];
    public int rangeCount;

    public int cornerRadius;
    /**
     * Starts at -1 so that the first onDrawOver always builds the corner bitmap.
     */
    public float lastCornerRadius = -1;

    // Drawing mode fields
    public boolean useDrawingMode;
    /**
     * Read only when useDrawingMode is true; otherwise backgroundPainter does all the filling.
     */
    public RecyclerListView.SectionsDrawingMode drawingMode;
    /**
     * Two floats per vertex, one colour per vertex and six indices per quad; vertexPositionCount
     * counts floats, while vertexColorCount counts vertices and so gives the base index of the
     * next quad.
     */
    public float[] vertexPositions = new float[128];
    public int[] vertexColors = new int[64];
    public short[] vertexIndices = new short[96];
    public int vertexPositionCount, vertexColorCount, vertexIndexCount;
    /**
     * Set only around the drawSectionHeaders call in SECTION_COLOR_BACKGROUND mode, where the
     * whole list is already filled with the section colour, so fully opaque section rects can be
     * skipped.
     */
    public boolean drawingSectionColor;
    /**
     * While true, drawRect and drawSectionRect append quads to the vertex arrays instead of
     * drawing.
     */
    public boolean collectingVertices;

    // Corner vertex fields (for DRAW_VERTICES mode)
    public float[] cornerPositions = new float[128];
    /**
     * Although named colors, this array holds bitmap texture coordinates in pixels, kept parallel
     * to cornerPositions; cornerVertexCount counts floats in both.
     */
    public float[] cornerColors = new float[128];
    public short[] cornerIndices = new short[96];
    public int cornerVertexCount, cornerIndexCount;
    public boolean useCornerVertices;

    // Animation rect collection fields
    public float[] animatingRects = new float[48];
    /**
     * Triples of top, bottom and alpha, gathered and sorted in drawSectionHeaders during
     * animation.
     */
    public int animatingRectCount;

    // Drawn animated sections: top, bottom, top corner scale, bottom corner scale
    public float[] animatingOutRects = new float[32];
    /**
     * Four floats per drawn group, as the comment above lists; the two scale entries are both set
     * to the group alpha and are reduced later in onDrawOver.
     */
    public int animatingOutCount;

    public SectionsDecoration(
        RecyclerListView recyclerView,
        ViewPredicate sectionPredicate,
        ViewPredicate viewTypePredicate,
        int sidePadding,
        float sectionRadius,
        SectionBackgroundPainter backgroundPainter,
        boolean useSidePaddingTop,
        boolean useDrawingMode,
        RecyclerListView.SectionsDrawingMode drawingMode
    ) {
        this.recyclerView = recyclerView;
        this.sectionPredicate = sectionPredicate;
        this.viewTypePredicate = viewTypePredicate;
        this.sidePadding = sidePadding;
        this.sectionRadius = sectionRadius;
        this.backgroundPainter = backgroundPainter;
        this.useSidePaddingTop = useSidePaddingTop;
        this.useDrawingMode = useDrawingMode;
        this.drawingMode = drawingMode;
        // Gives the paint for the section drawVertices call a fixed opaque colour.
        vertexPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public final void capture(Canvas canvas, RectF localView) {
        canvas.save();
        try {
            canvas.clipRect(localView);
            capturing = true;
            drawSectionHeaders(canvas);
        } finally {
            capturing = false;
            canvas.restore();
        }
    }

    @Override
    public final void captureCalculateHash(ViewCapture.CaptureKey key, RectF area) {
        com.google.android.gms.measurement.internal.UiHelpers.markUncacheable(key);
    }

    /**
     * Appends one range; empty or inverted ranges are dropped, so no stored range has bottom <=
     * top. When full, the array doubles, for example from 32 to 64 floats, keeping the rangeCount
     * values already stored.
     */
    public final void addRange(float top, float bottom) {
        if (bottom <= top) return;
        if (rangeCount + 2 > sectionRanges.length) {
            float[] newArray = new float[sectionRanges.length * 2];
            System.arraycopy(sectionRanges, 0, newArray, 0, rangeCount);
            sectionRanges = newArray;
        }
        sectionRanges[rangeCount++] = top;
        sectionRanges[rangeCount++] = bottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isSectionView(view)) {
            outRect.left = sidePadding;
            outRect.right = sidePadding;

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (holder == null || adapter == null) return;

            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            if (position == 0) {
                // For example, with useSidePaddingTop false, the first item gets a 4dp top offset
                // whatever sidePadding is.
                outRect.top = useSidePaddingTop ? sidePadding : AndroidUtilities.dp(4.0F);
            }
            if (position == adapter.getItemCount() - 1) {
                outRect.bottom = sidePadding;
            }
        }
    }

    /**
     * Draws the section fills for the visible children. While the list animates, it merges
     * overlapping child rectangles by geometry and records each group for the corners; otherwise
     * it draws runs of adjacent qualifying children. Forced sections are always drawn afterwards,
     * one opaque block per range.
     */
    public final void drawSectionHeaders(Canvas canvas) {
        RecyclerListView rv = recyclerView;
        if (rv.isAnimating()) {
            animatingRectCount = 0;
            animatingOutCount = 0;
            // Pass 1: Collect raw rects with alpha
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child == rv.getEmptyView()) continue;
                if (child.getVisibility() != View.VISIBLE) continue;
                if (child.getAlpha() <= 0) continue;
                if (!isSectionView(child)) continue;
                // RecyclerListView.top and bottom give the vertical edges used for sections; the
                // same helpers are used in every pass, so the fills and corners line up.
                float t = RecyclerListView.top(child);
                float b = RecyclerListView.bottom(child);

                RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
                // A removed child that is fading out is shortened so that it ends where the live
                // section view at the looked-up position starts, instead of overlapping it. Its
                // top moves up 1px, and the child is skipped if the result would be inverted.
                if (vh != null && vh.isRemoved() && child.getAlpha() < 1f) {
                    if (vh.mOldCompoundPosition >= 0) {
                        int oldPosIdx = (int) Math.ceil(vh.mOldCompoundPosition / 1000.0) + 1;
                        View matching = rv.findViewByPosition(oldPosIdx);
                        if (matching != null && b > matching.getY() && isSectionView(matching)) {
                            // A removed section ends where the live section view below it starts
                            RecyclerView.ViewHolder targetVh = rv.getChildViewHolder(matching);
                            // Only a view that has not itself been removed may cut the fading one
                            // short.
                            if (targetVh != null && !targetVh.isRemoved()) {
                                t -= 1;
                                b = matching.getY();
                                if (b < t) continue;
                            }
                        }
                    }
                } else if (rv.isInsideForcedSection(rv.getChildAdapterPosition(child))) {
                    // Forced sections are drawn separately below
                    continue;
                }

                float alpha = child.getAlpha();
                // Grows before writing three floats; doubling keeps the triples whole because the
                // copy covers exactly animatingRectCount values.
                if (animatingRectCount + 3 > animatingRects.length) {
                    float[] newArr = new float[animatingRects.length * 2];
                    System.arraycopy(animatingRects, 0, newArr, 0, animatingRectCount);
                    animatingRects = newArr;
                }
                animatingRects[animatingRectCount++] = t;
                animatingRects[animatingRectCount++] = b;
                animatingRects[animatingRectCount++] = alpha;
            }

            // Insertion sort by topY
            for (int i = 3; i < animatingRectCount; i += 3) {
                float t = animatingRects[i];
                float b = animatingRects[i + 1];
                float a = animatingRects[i + 2];
                int j = i - 3;
                while (j >= 0 && animatingRects[j] > t) {
                    animatingRects[j + 3] = animatingRects[j];
                    animatingRects[j + 4] = animatingRects[j + 1];
                    animatingRects[j + 5] = animatingRects[j + 2];
                    j -= 3;
                }
                animatingRects[j + 3] = t;
                animatingRects[j + 4] = b;
                animatingRects[j + 5] = a;
            }

            // Pass 2: Group touching sections and draw
            int j;
            // j ends at the first triple of the next group, so the outer loop jumps straight
            // there. For example, (0,100), (101,200) and (205,300) give two groups: 101 <= 100 +
            // 1.5 joins the first, but 205 > 200 + 1.5 starts a new one.
            for (int i = 0; i < animatingRectCount; i = j) {
                int groupStart = i;
                float groupBottom = animatingRects[i + 1];
                // Sections whose top is within 1.5px of the group's current bottom join the group
                j = i + 3;
                while (j < animatingRectCount && animatingRects[j] <= groupBottom + 1.5f) {
                    groupBottom = Math.max(groupBottom, animatingRects[j + 1]);
                    j += 3;
                }
                // Takes the union of the group, its highest alpha, and separately the span of its
                // nearly opaque members (alpha >= 0.99).
                float topY = Float.MAX_VALUE, bottomY = -Float.MAX_VALUE, alpha = 0;
                float forcedTopY = Float.MAX_VALUE, forcedBottomY = -Float.MAX_VALUE;
                for (int k = groupStart; k < j; k += 3) {
                    float t = animatingRects[k];
                    float b = animatingRects[k + 1];
                    float a = animatingRects[k + 2];
                    alpha = Math.max(alpha, a);
                    topY = Math.min(topY, t);
                    bottomY = Math.max(bottomY, b);
                    if (a >= 0.99f) {
                        forcedTopY = Math.min(forcedTopY, t);
                        forcedBottomY = Math.max(forcedBottomY, b);
                    }
                }
                // Groups whose members are all practically invisible are not drawn and are not
                // recorded for corners.
                if (alpha >= 0.001f) {
                    // If the group has an opaque part, fading parts only extend its edges
                    // in proportion to their alpha, and the group is drawn opaque
                    if (forcedTopY != Float.MAX_VALUE) {
                        float maxTopCap = 0;
                        float maxBotCap = 0;
                        for (int k = groupStart; k < j; k += 3) {
                            float t = animatingRects[k];
                            float b = animatingRects[k + 1];
                            float a = animatingRects[k + 2];
                            if (a >= 0.99f) continue;
                            if (t < forcedTopY) maxTopCap = Math.max(maxTopCap, (forcedTopY - t) * a);
                            if (b > forcedBottomY) maxBotCap = Math.max(maxBotCap, (b - forcedBottomY) * a);
                        }
                        topY = forcedTopY - maxTopCap;
                        bottomY = forcedBottomY + maxBotCap;
                        alpha = 1f;
                    }
                    if (bottomY <= topY) continue;
                    // The horizontal extent comes from the list padding and sidePadding, not from
                    // the children, so every group has the same width.
                    tempRectF.set(rv.getPaddingLeft() + sidePadding, topY, rv.getWidth() - rv.getPaddingRight() - sidePadding, bottomY);
                    drawSectionRect(canvas, tempRectF, alpha);
                    // Record for corner compositing
                    if (animatingOutCount + 4 > animatingOutRects.length) {
                        float[] newArr = new float[animatingOutRects.length * 2];
                        System.arraycopy(animatingOutRects, 0, newArr, 0, animatingOutCount);
                        animatingOutRects = newArr;
                    }
                    animatingOutRects[animatingOutCount++] = topY;
                    animatingOutRects[animatingOutCount++] = bottomY;
                    animatingOutRects[animatingOutCount++] = alpha;
                    animatingOutRects[animatingOutCount++] = alpha;
                }
            }
        } else {
            // firstPos and lastPos hold child indices, not adapter positions; isSectionBefore and
            // isSectionAfter use them to tell whether a run touches the first or last child.
            View firstChild = null, lastChild = null;
            int firstPos = -1, lastPos = -1;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child == rv.getEmptyView() || child.getVisibility() != View.VISIBLE || child.getAlpha() <= 0 || !isSectionView(child) || rv.isInsideForcedSection(rv.getChildAdapterPosition(child))) {
                    // A child that does not qualify ends the current run; drawSectionBetween
                    // ignores the call when no run is open.
                    drawSectionBetween(canvas, firstChild, lastChild, isSectionBefore(firstChild, firstPos), isSectionAfter(lastChild, lastPos));
                    firstChild = null;
                    lastChild = null;
                    firstPos = -1;
                    lastPos = -1;
                } else {
                    // An alpha jump of more than 0.1 between neighbours, for example from 1.0 to
                    // 0.8, closes the run so that each part is drawn with its own first child's
                    // alpha.
                    if (firstChild != null && Math.abs(lastChild.getAlpha() - child.getAlpha()) > 0.1f) {
                        drawSectionBetween(canvas, firstChild, lastChild, isSectionBefore(firstChild, firstPos), isSectionAfter(lastChild, lastPos));
                        firstChild = null;
                        firstPos = -1;
                    }
                    if (firstChild == null) {
                        firstChild = child;
                        firstPos = i;
                    }
                    lastChild = child;
                    lastPos = i;
                }
            }
            // Flushes the run that reaches the last child.
            drawSectionBetween(canvas, firstChild, lastChild, isSectionBefore(firstChild, firstPos), isSectionAfter(lastChild, lastPos));
        }

        // Draw section rects for forced sections
        if (rv.forcedSections != null) {
            for (int i = 0; i < rv.forcedSections.size(); i++) {
                final long combinedIndex = rv.forcedSections.get(i);
                // The upper 32 bits hold the first adapter position and the lower 32 bits the last
                // one, both inclusive.
                final int startPosition = (int) (combinedIndex >> 32);
                final int endPosition = (int) (combinedIndex);

                // Starting outside the view means a range with no laid-out children fails the
                // sectionTop < sectionBottom test and is not drawn.
                float sectionTop = rv.getHeight() + sectionRadius, sectionBottom = -sectionRadius;
                for (int j = 0; j < rv.getChildCount(); j++) {
                    View child = rv.getChildAt(j);
                    int childPosition = rv.getChildAdapterPosition(child);
                    if (childPosition >= startPosition && childPosition <= endPosition) {
                        sectionTop = Math.min(sectionTop, RecyclerListView.top(child));
                        sectionBottom = Math.max(sectionBottom, RecyclerListView.bottom(child));
                    }
                }
                if (sectionTop < sectionBottom) {
                    tempRectF.set(rv.getPaddingLeft() + sidePadding, sectionTop, rv.getWidth() - rv.getPaddingRight() - sidePadding, sectionBottom);
                    drawSectionRect(canvas, tempRectF, 1f);
                }
            }
        }
    }

    /**
     * Draws one run from the first child's top to the last child's bottom, using the first child's
     * left and right and its alpha. An edge that continues into a neighbouring section is pushed
     * out by sectionRadius, so no rounded edge appears at the cut.
     */
    public final void drawSectionBetween(Canvas canvas, View first, View last, boolean topExtendsAbove, boolean bottomExtendsBelow) {
        if (first == null || last == null) {
            return;
        }

        // A trailing BottomInfoView gives back its bottom info margin so that the fill stops above
        // that margin.
        float overlap = !(last instanceof BottomInfoView) ? 0 : ((BottomInfoView) last).getBottomInfoMargin();

        // The top is clamped to the top padding when applyPaddingToSections is set, otherwise to
        // -sectionRadius minus the overscan. The bottom is clamped to height minus the bottom
        // padding, or to height + sectionRadius; for example 1000 + 16 = 1016.
        tempRectF.set(
            first.getLeft(),
            Math.max(
                recyclerView.applyPaddingToSections ? recyclerView.getPaddingTop() : -sectionRadius - recyclerView.getSectionsOverscanTop(),
                RecyclerListView.top(first) - (topExtendsAbove ? sectionRadius : 0)
            ),
            first.getRight(),
            Math.min(
                recyclerView.getHeight() - (recyclerView.applyPaddingToSections ? recyclerView.getPaddingBottom() : -sectionRadius),
                RecyclerListView.bottom(last) + (bottomExtendsBelow ? sectionRadius : 0) - overlap
            )
        );

        // Clamping can invert the rect when the run lies wholly outside the allowed area.
        if (tempRectF.bottom < tempRectF.top) {
            return;
        }

        drawSectionRect(canvas, tempRectF, first.getAlpha());
    }

    /**
     * Chooses among three outputs. During capture it draws a round rect in the section colour. In
     * drawing mode it uses an opaque colour that has already been blended with the background.
     * Otherwise it calls the background painter with zero radii, because onDrawOver masks the
     * corners separately.
     */
    public final void drawSectionRect(Canvas canvas, RectF rect, float alpha) {
        if (capturing) {
            final Paint paint = sectionPaint;
            final int color = recyclerView.getSectionColorForDecoration();
            final float colorAlpha = Color.alpha(color);
            // Scales the colour's own alpha by the clamped alpha; for example, 255 at alpha 0.5
            // rounds to 128.
            paint.setColor(ColorUtils.setAlphaComponent(color, Math.round(colorAlpha * Math.max(0f, Math.min(1, alpha)))));
            canvas.drawRoundRect(rect, sectionRadius, sectionRadius, paint);
        } else if (useDrawingMode) {
            sectionPaint.setColor(getSectionColorWithAlpha(alpha));
            // The section colour already fills the whole list in this mode, so only partly
            // transparent rects need drawing over it.
            if (drawingSectionColor && alpha >= 1f) return;

            if (collectingVertices) {
                addVertexQuad(rect.left, rect.top, rect.right, rect.bottom, sectionPaint.getColor());
            } else {
                canvas.drawRect(rect, sectionPaint);
            }
        } else {
            backgroundPainter.draw(canvas, rect, 0f, 0f, alpha);
        }
    }

    /**
     * Returns the colour a scaled section colour would show over backgroundPaint, so it can be
     * drawn opaque or used as a vertex colour. At alpha 0 the scaled colour is fully transparent
     * and the result is the background colour.
     */
    public final int getSectionColorWithAlpha(float alpha) {
        final int color = recyclerView.getSectionColorForDecoration();
        final float colorAlpha = Color.alpha(color);
        int newAlpha = Math.round(colorAlpha * Math.max(0f, Math.min(1, alpha)));
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(color, newAlpha),
            backgroundPaint.getColor()
        );
    }

    /**
     * Appends a quad as four vertices (top-left, top-right, bottom-left, bottom-right) and two
     * triangles (0,1,2) and (2,1,3), relative to vi. Empty or inverted quads are ignored, and each
     * array doubles on its own when it is short.
     */
    public final void addVertexQuad(float left, float top, float right, float bottom, int color) {
        if (right <= left || bottom <= top) return;
        if (vertexPositionCount + 8 > vertexPositions.length) {
            float[] p = new float[vertexPositions.length * 2];
            System.arraycopy(vertexPositions, 0, p, 0, vertexPositionCount);
            vertexPositions = p;
        }
        if (vertexColorCount + 4 > vertexColors.length) {
            int[] c = new int[vertexColors.length * 2];
            System.arraycopy(vertexColors, 0, c, 0, vertexColorCount);
            vertexColors = c;
        }
        if (vertexIndexCount + 6 > vertexIndices.length) {
            short[] idx = new short[vertexIndices.length * 2];
            System.arraycopy(vertexIndices, 0, idx, 0, vertexIndexCount);
            vertexIndices = idx;
        }

        // The vertex count before this quad is the index of its first vertex.
        int vi = vertexColorCount;
        vertexPositions[vertexPositionCount++] = left;
        vertexPositions[vertexPositionCount++] = top;
        vertexPositions[vertexPositionCount++] = right;
        vertexPositions[vertexPositionCount++] = top;
        vertexPositions[vertexPositionCount++] = left;
        vertexPositions[vertexPositionCount++] = bottom;
        vertexPositions[vertexPositionCount++] = right;
        vertexPositions[vertexPositionCount++] = bottom;
        vertexColors[vertexColorCount++] = color;
        vertexColors[vertexColorCount++] = color;
        vertexColors[vertexColorCount++] = color;
        vertexColors[vertexColorCount++] = color;

        vertexIndices[vertexIndexCount++] = (short) vi;
        vertexIndices[vertexIndexCount++] = (short) (vi + 1);
        vertexIndices[vertexIndexCount++] = (short) (vi + 2);
        vertexIndices[vertexIndexCount++] = (short) (vi + 2);
        vertexIndices[vertexIndexCount++] = (short) (vi + 1);
        vertexIndices[vertexIndexCount++] = (short) (vi + 3);
    }

    /**
     * Bit 0 of which selects the right half and bit 1 the bottom half of the 2r by 2r corner
     * bitmap; for example, which = 3 gives cx = cy = cornerRadius, the bottom-right quarter. The
     * quarter is stretched or shrunk to fit x..right by y..bottom.
     */
    public final void drawCorner(Canvas canvas, int which, float x, float y, float right, float bottom) {
        int cx = (which & (1)) == 0 ? 0 : cornerRadius;
        int cy = (which & (2)) != 0 ? cornerRadius : 0;
        if (useCornerVertices) {
            // Texture coordinates select this corner's quarter of the corner bitmap
            float texLeft = cx, texTop = cy;
            float texRight = cx + cornerRadius, texBottom = cy + cornerRadius;
            // Both corner arrays are always the same length, so one check covers positions and
            // texture coordinates alike.
            if (cornerVertexCount + 8 > cornerPositions.length) {
                float[] newPos = new float[cornerPositions.length * 2];
                float[] newColors = new float[cornerPositions.length * 2];
                System.arraycopy(cornerPositions, 0, newPos, 0, cornerVertexCount);
                System.arraycopy(cornerColors, 0, newColors, 0, cornerVertexCount);
                cornerPositions = newPos;
                cornerColors = newColors;
            }
            if (cornerIndexCount + 6 > cornerIndices.length) {
                short[] newIdx = new short[cornerIndices.length * 2];
                System.arraycopy(cornerIndices, 0, newIdx, 0, cornerIndexCount);
                cornerIndices = newIdx;
            }
            // Two floats per vertex, so halving the float count gives the index of this quad's
            // first vertex.
            int vi = cornerVertexCount >> 1;
            cornerPositions[cornerVertexCount] = x;              // (x,y)
            cornerColors[cornerVertexCount++] = texLeft;
            cornerPositions[cornerVertexCount] = y;
            cornerColors[cornerVertexCount++] = texTop;
            cornerPositions[cornerVertexCount] = right;          // (right,y)
            cornerColors[cornerVertexCount++] = texRight;
            cornerPositions[cornerVertexCount] = y;
            cornerColors[cornerVertexCount++] = texTop;
            cornerPositions[cornerVertexCount] = x;              // (x,bottom)
            cornerColors[cornerVertexCount++] = texLeft;
            cornerPositions[cornerVertexCount] = bottom;
            cornerColors[cornerVertexCount++] = texBottom;
            cornerPositions[cornerVertexCount] = right;          // (right,bottom)
            cornerColors[cornerVertexCount++] = texRight;
            cornerPositions[cornerVertexCount] = bottom;
            cornerColors[cornerVertexCount++] = texBottom;

            cornerIndices[cornerIndexCount++] = (short) vi;
            cornerIndices[cornerIndexCount++] = (short) (vi + 1);
            cornerIndices[cornerIndexCount++] = (short) (vi + 2);
            cornerIndices[cornerIndexCount++] = (short) (vi + 2);
            cornerIndices[cornerIndexCount++] = (short) (vi + 1);
            cornerIndices[cornerIndexCount++] = (short) (vi + 3);
        } else {
            int cw = cornerRadius, ch = cornerRadius;
            tempRect.set(cx, cy, cx + cw, cy + ch);
            tempRectF2.set(x, y, right, bottom);
            // Draws the selected quarter of the bitmap into the destination rect with filtering.
            canvas.drawBitmap(cornerBitmap, tempRect, tempRectF2, cornerPaint);
        }
    }

    /**
     * radiusMult shrinks the corners, is capped at 1, and at zero or below draws nothing. For
     * example, cornerRadius 16 with a multiplier of 0.5 gives 8px corners spanning x..x+8 and
     * right-8..right.
     */
    public final void drawTopCorners(Canvas canvas, float x, float right, float top, float radiusMult) {
        if (radiusMult <= 0f) return;
        float r = cornerRadius * Math.min(1f, radiusMult);
        float yb = top + r;
        drawCorner(canvas, 0, x, top, x + r, yb);
        drawCorner(canvas, 1, right - r, top, right, yb);
    }

    /**
     * Mirrors drawTopCorners, taking the lower quarters (which 2 and 3) and placing them upward
     * from bottom.
     */
    public final void drawBottomCorners(Canvas canvas, float x, float right, float bottom, float radiusMult) {
        if (radiusMult <= 0f) return;
        float r = cornerRadius * Math.min(1f, radiusMult);
        float yt = bottom - r;
        drawCorner(canvas, 2, x, yt, x + r, bottom);
        drawCorner(canvas, 3, right - r, yt, right, bottom);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent != recyclerView) return;

        int bgColor = recyclerView.getSectionsBackgroundColorForDecoration();
        if (backgroundPaint.getColor() != bgColor) {
            backgroundPaint.setColor(bgColor);
            cornerBitmap = null;
            lastCornerRadius = -1;
        }

        if (!useDrawingMode) {
            drawSectionHeaders(canvas);
            return;
        }
        switch (drawingMode) {
            case FULL_BACKGROUND:
                // Section backgrounds over a full bgColor background
                canvas.drawRect(0, 0, recyclerView.getWidth(), recyclerView.getHeight(), backgroundPaint);
                drawSectionHeaders(canvas);
                break;
            // Reverse order: the whole list gets the section colour, drawSectionRanges repaints
            // the background outside the sections with no overlap, and then only the partly
            // transparent section rects are drawn again.
            case SECTION_COLOR_BACKGROUND: {
                final int color = getSectionColorWithAlpha(1f);
                sectionPaint.setColor(color);
                canvas.drawRect(0, 0, recyclerView.getWidth(), recyclerView.getHeight(), sectionPaint);
                drawSectionRanges(canvas, 0);
                drawingSectionColor = true;
                drawSectionHeaders(canvas);
                drawingSectionColor = false;
                break;
            }
            // Counts reset every frame; the arrays keep their size and are reused.
            case DRAW_VERTICES:
                // Collect triangles and draw them in a single call
                vertexPositionCount = 0;
                vertexColorCount = 0;
                vertexIndexCount = 0;
                collectingVertices = true;
                drawSectionRanges(canvas, 0);
                drawSectionHeaders(canvas);
                collectingVertices = false;
                if (vertexPositionCount > 0) {
                    canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertexPositionCount, vertexPositions, 0, null, 0, vertexColors, 0, vertexIndices, 0, vertexIndexCount, vertexPaint);
                }
                break;
            // Draws the background around the sections with a 1px overlap, then draws the section
            // fills.
            default:
                drawSectionRanges(canvas, 1f);
                drawSectionHeaders(canvas);
                break;
        }
    }

    /**
     * Fills the background around the merged section ranges: above the first range, below the last
     * one, strips on both sides, and the gaps between ranges. Despite its name, the second
     * parameter is an overlap in pixels: background rects reach that far into the sections, and
     * ranges closer than that are merged.
     */
    public final void drawSectionRanges(Canvas c, float color) {
        RecyclerListView rv = recyclerView;
        float width = rv.getWidth();
        float height = rv.getHeight();

        // Compute background visible range from padding
        float covL = Math.max(0, Math.min(width, rv.getPaddingLeft() + sidePadding));
        float covR = Math.max(covL, Math.min(width, width - rv.getPaddingRight() - sidePadding));

        if (covL >= covR) {
            drawRect(c, 0, 0, width, height);
            return;
        }

        // 1) Collect section ranges
        rangeCount = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int childPosition = rv.getChildAdapterPosition(child);
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (child == rv.getEmptyView()) continue;
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.getAlpha() <= 0) continue;
            // While animating, removed children that are fading out are left out, so their space
            // shows as background.
            if (rv.isAnimating() && (holder != null && holder.isRemoved() && child.getAlpha() < 1)) continue;
            if (!isSectionView(child)) continue;
            if (rv.isInsideForcedSection(childPosition)) continue;

            float cTop = RecyclerListView.top(child);
            float cBot = RecyclerListView.bottom(child);
            if (child instanceof BottomInfoView) {
                cBot -= ((BottomInfoView) child).getBottomInfoMargin();
            }
            // Keeps ranges inside the padded area when sections respect padding.
            if (rv.applyPaddingToSections) {
                cTop = Math.max(rv.getPaddingTop(), cTop);
                cBot = Math.min(height - rv.getPaddingBottom(), cBot);
            }
            addRange(cTop, cBot);
        }

        // 2) Add forced section ranges
        if (rv.forcedSections != null) {
            for (int i = 0; i < rv.forcedSections.size(); i++) {
                final long combinedIndex = rv.forcedSections.get(i);
                final int startPosition = (int) (combinedIndex >> 32);
                final int endPosition = (int) (combinedIndex);
                // Starting at height and 0 leaves an inverted range when no child of the forced
                // range is laid out, and addRange then drops it.
                float sTop = height, sBot = 0;
                for (int j = 0; j < rv.getChildCount(); j++) {
                    View child = rv.getChildAt(j);
                    int childPosition = rv.getChildAdapterPosition(child);
                    if (childPosition >= startPosition && childPosition <= endPosition) {
                        sTop = Math.min(sTop, RecyclerListView.top(child));
                        sBot = Math.max(sBot, RecyclerListView.bottom(child));
                    }
                }
                addRange(sTop, sBot);
            }
        }

        // 3) Sort by top (insertion sort)
        for (int i = 2; i < rangeCount; i += 2) {
            float t = sectionRanges[i];
            float b = sectionRanges[i + 1];
            int j = i - 2;
            while (j >= 0 && sectionRanges[j] > t) {
                sectionRanges[j + 2] = sectionRanges[j];
                sectionRanges[j + 3] = sectionRanges[j + 1];
                j -= 2;
            }
            sectionRanges[j + 2] = t;
            sectionRanges[j + 3] = b;
        }

        // 4) Merge overlapping/touching ranges
        int mc = 0;
        for (int i = 0; i < rangeCount; i += 2) {
            float tt = Math.max(0, sectionRanges[i]);
            float bb = Math.min(height, sectionRanges[i + 1]);
            if (bb <= tt) continue;
            if (mc > 0 && tt <= sectionRanges[mc - 1] + color) {
                sectionRanges[mc - 1] = Math.max(sectionRanges[mc - 1], bb);
            } else {
                sectionRanges[mc++] = tt;
                sectionRanges[mc++] = bb;
            }
        }
        rangeCount = mc;

        // 5) Draw
        if (rangeCount == 0) {
            drawRect(c, 0, 0, width, height);
            return;
        }

        float inTop = sectionRanges[0];
        float inBot = sectionRanges[rangeCount - 1];

        // The top and bottom bands reach `color` pixels into the first and last ranges so that no
        // seam shows at their edges.
        if (inTop > 0) drawRect(c, 0, 0, width, Math.min(height, inTop + color));
        if (inBot < height) drawRect(c, 0, Math.max(0, inBot - color), width, height);

        // Side strips for inside range (only if non-degenerate)
        float stripTop = Math.max(0, (inTop > 0 ? inTop : 0.0f));
        float stripBot = Math.min(height, (inBot < height ? inBot : height));
        if (stripBot > stripTop) {
            drawRect(c, 0, stripTop, Math.min(width, covL + color), stripBot);
            drawRect(c, Math.max(0, covR - color), stripTop, width, stripBot);
        }

        for (int i = 2; i < rangeCount; i += 2) {
            float bPrev = sectionRanges[i - 1];
            float tCurr = sectionRanges[i];
            // Ranges are merged by now, so every later top is past the previous bottom, but the
            // check keeps degenerate gaps out.
            if (tCurr > bPrev) {
                drawRect(c, covL, Math.max(0, bPrev - color), covR, Math.min(height, tCurr + color));
            }
        }
    }

    /**
     * Drawing with the background colour, or adding it as a vertex quad, depending on
     * collectingVertices; empty rects are dropped on both paths.
     */
    public final void drawRect(Canvas c, float l, float t, float r, float b) {
        if (r <= l || b <= t) return;
        if (collectingVertices) {
            addVertexQuad(l, t, r, b, backgroundPaint.getColor());
        } else {
            c.drawRect(l, t, r, b, backgroundPaint);
        }
    }

    /**
     * A 2r by 2r bitmap of background colour with a transparent circle of radius sectionRadius
     * centred in it; each quarter masks one corner. Null until the first onDrawOver, and reset
     * whenever the background colour changes.
     */
    public Bitmap cornerBitmap;

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent != recyclerView) return;
        final float rad = sectionRadius;
        if (rad <= 0) return;
        final int bgColor = recyclerView.getSectionsBackgroundColorForDecoration();
        if (backgroundPaint.getColor() != bgColor) {
            backgroundPaint.setColor(bgColor);
            cornerBitmap = null;
            lastCornerRadius = -1;
        }
        // The bitmap size needs whole pixels, so the radius is rounded up with a minimum of 1. For
        // example, 12.5 gives r = 13 and a 26 by 26 bitmap with a circle of radius 12.5 centred at
        // (13,13).
        final int r = Math.max(1, (int) Math.ceil(rad));
        if (cornerBitmap == null || cornerRadius != r || lastCornerRadius != rad) {
            cornerRadius = r;
            lastCornerRadius = rad;
            int size = r * 2;
            cornerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas cc = new Canvas(cornerBitmap);
            cc.drawColor(backgroundPaint.getColor());
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            cc.drawCircle(r, r, rad, p);
            // The shader is replaced together with the bitmap, so the vertex path always samples
            // the current one.
            shaderPaint.setShader(new BitmapShader(cornerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        // Corner quads are batched only in DRAW_VERTICES mode
        useCornerVertices = useDrawingMode && drawingMode == RecyclerListView.SectionsDrawingMode.DRAW_VERTICES;
        if (useCornerVertices) {
            cornerVertexCount = 0;
            cornerIndexCount = 0;
        }

        RecyclerListView rv = recyclerView;
        // The animating branch relies on animatingOutRects filled by drawSectionHeaders in this
        // frame's onDraw.
        if (rv.isAnimating()) {
            // Corners for the sections drawn while animating
            final float sLeft = rv.getPaddingLeft() + sidePadding;
            final float sRight = rv.getWidth() - rv.getPaddingRight() - sidePadding;
            // Corners shrink while the gap to the neighbouring section is smaller than this
            final float fadeRamp = rad * (0.2f);
            for (int c = 0; c < animatingOutCount; c += 4) { // top, bottom, alphaTop, alphaBottom
                float oTop = animatingOutRects[c], oBot = animatingOutRects[c + 1];
                float topMult = animatingOutRects[c + 2], botMult = animatingOutRects[c + 3];
                if (fadeRamp > 0 && c > 0) {
                    // c - 3 is the bottom of the previous group, since each entry is top, bottom
                    // and two scales.
                    float gap = oTop - animatingOutRects[c - 3];
                    float covFrac = Math.max(0f, Math.min(1f, gap / fadeRamp));
                    topMult = Math.min(topMult, covFrac);
                }
                if (fadeRamp > 0 && c + 4 < animatingOutCount) {
                    float gap = animatingOutRects[c + 4] - oBot;
                    float covFrac = Math.max(0f, Math.min(1f, gap / fadeRamp));
                    botMult = Math.min(botMult, covFrac);
                }
                // Top corners are suppressed when a child reporting section content above its top
                // sits within 1px of this group's top.
                boolean hasTopEdge = false;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (!RecyclerListView.hasSectionContentAboveTop(child)) continue;
                    float cTop = RecyclerListView.top(child);
                    if (Math.abs(cTop - oTop) < 1.0f) {
                        hasTopEdge = true;
                        break;
                    }
                }
                drawTopCorners(canvas, sLeft, sRight, oTop, hasTopEdge ? 0f : topMult);
                drawBottomCorners(canvas, sLeft, sRight, oBot, botMult);
            }
        } else {
            // Non-animated: draw corners where the neighbouring adapter item is not part of a section
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                int adapterPosition = rv.getChildAdapterPosition(child);
                if (child == rv.getEmptyView()) continue;
                if (child.getVisibility() != View.VISIBLE) continue;
                if (child.getAlpha() <= 0) continue;
                if (adapterPosition == RecyclerView.NO_POSITION) continue;
                if (holder != null && holder.isRemoved()) continue;
                if (!isSectionView(child)) continue;
                if (rv.isInsideForcedSection(adapterPosition)) continue;
                float left = child.getX();
                float right = left + child.getWidth();
                // Top corners need both a non-section item before this one and no section content
                // above the child; bottom corners need only a non-section item after it.
                if (!isSectionPosition(adapterPosition - 1) && !RecyclerListView.hasSectionContentAboveTop(child)) {
                    drawTopCorners(canvas, left, right, RecyclerListView.top(child), 1.0f);
                }
                if (!isSectionPosition(adapterPosition + 1)) {
                    drawBottomCorners(canvas, left, right, RecyclerListView.bottom(child), 1.0f);
                }
            }
        }

        // Corners for forced sections
        if (rv.forcedSections != null) {
            for (int i = 0; i < rv.forcedSections.size(); i++) {
                final long ci = rv.forcedSections.get(i);
                // Takes the views at the first and last positions of the range; a missing view
                // means that end is off screen and gets no corners.
                final View tv = rv.findViewByPosition((int) (ci >> 32));
                final View bv = rv.findViewByPosition((int) ci);
                if (tv != null && !RecyclerListView.hasSectionContentAboveTop(tv)) {
                    drawTopCorners(canvas, tv.getX(), tv.getX() + tv.getWidth(), RecyclerListView.top(tv), 1f);
                }
                if (bv != null) {
                    float left = bv.getX();
                    float right = left + bv.getWidth();
                    float bottom = RecyclerListView.bottom(bv);
                    drawBottomCorners(canvas, left, right, bottom, 1f);
                }
            }
        }

        // Flush collected corner quads
        if (useCornerVertices) {
            // Cleared before flushing so that drawCorner calls outside this method take the bitmap
            // path.
            useCornerVertices = false;
            if (cornerVertexCount > 0) {
                // cornerColors is passed as the texture coordinate array, and shaderPaint's bitmap
                // shader supplies the pixels.
                canvas.drawVertices(Canvas.VertexMode.TRIANGLES, cornerVertexCount, cornerPositions, 0, cornerColors, 0, null, 0, cornerIndices, 0, cornerIndexCount, shaderPaint);
            }
        }
    }

    public final boolean isSectionView(View view) {
        return (Boolean) sectionPredicate.apply(view);
    }

    /**
     * True when the item at position would be drawn as part of a regular section. Positions out of
     * range, or with no adapter, are false, and positions inside a forced section never count. A
     * laid-out view is tested with the view predicate; otherwise the adapter view type is tested.
     */
    public final boolean isSectionPosition(int position) {
        RecyclerListView rv = recyclerView;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return false;
        }

        View view = rv.findViewByPosition(position);
        if (view != null) {
            return isSectionView(view) && !rv.isInsideForcedSection(position);
        }

        int viewType = adapter.getItemViewType(position);
        if ((Boolean) viewTypePredicate.apply(viewType) && !rv.isInsideForcedSection(position)) {
            return true;
        }

        return false;
    }

    /**
     * Only a run that starts at the first child can continue above the visible area; then the
     * adapter item before it is tested by view type. Unlike isSectionPosition, forced sections are
     * not excluded here.
     */
    public final boolean isSectionBefore(View view, int position) {
        if (view == null || position > 0) {
            return false;
        }

        RecyclerListView rv = recyclerView;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int adapterPosition = rv.getChildAdapterPosition(view);
        if (adapter == null || adapterPosition <= 0) {
            return false;
        }

        int viewType = adapter.getItemViewType(adapterPosition - 1);

        return (Boolean) viewTypePredicate.apply(viewType);
    }

    /**
     * The counterpart for a run ending at the last child; it is false when that child is the last
     * adapter item or has no adapter position.
     */
    public final boolean isSectionAfter(View view, int position) {
        if (view == null || position < recyclerView.getChildCount() - 1) {
            return false;
        }

        RecyclerListView rv = recyclerView;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int adapterPosition = rv.getChildAdapterPosition(view);
        if (adapter == null || (adapterPosition < 0) || (adapterPosition >= adapter.getItemCount() - 1)) {
            return false;
        }

        int viewType = adapter.getItemViewType(adapterPosition + 1);

        return (Boolean) viewTypePredicate.apply(viewType);
    }
}
