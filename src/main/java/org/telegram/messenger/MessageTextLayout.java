/*
 * Wraps a StaticLayout of rich page text for a message cell. The constructor scales emoji, gives
 * emoji-heavy lines a minimum height, counts text blocks into contentFlags, builds the layout,
 * measures its horizontal extent, and collects spoilers and a highlight path for flagged spans.
 * attachToView and detachFromView bind the animated emoji groups, the link collector and nested
 * inline button spans to one host view at a time. draw and drawClipped paint on a canvas shifted
 * left by getIndent, and onTouch adds the same indent back to map touches. onTouch tracks one
 * pressed spoiler, link, mention, emoji or inline button from ACTION_DOWN to ACTION_UP or
 * ACTION_CANCEL, then hands the click to onSpanClicked or to the host's cell handler.
 */
package org.telegram.messenger;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Cells.ChatMessageCellHost;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.ClippedTextRenderer;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.LinkPath;
import org.telegram.ui.Components.LinkSpanDrawable;
import org.telegram.ui.Components.LoadingDrawable;
import org.telegram.ui.Components.TextBlockRenderer;
import org.telegram.ui.Components.TextRangeSpan;
import org.telegram.ui.Components.TextStyleProvider;
import org.telegram.ui.Components.URLSpanNoUnderline;
import org.telegram.ui.Components.spoilers.SpoilerEffect;
import org.telegram.ui.web.RichTextUtils;

/**
 * A cell only stores the row and origin passed through setRow, setX and setY; drawing always
 * happens relative to the canvas the caller has already positioned.
 */
public final class MessageTextLayout implements BaseCell, TextStyleProvider {

    /**
     * Shared page context that supplies the paint, theme colours, anchor maps, items and the link
     * and cell handlers used for clicks.
     */
    public final PageContext host;
    /**
     * Highlight path for FormattedSpans carrying flag 8192, built once in the constructor; it
     * stays null when no such span exists, and draw then skips it.
     */
    public final LinkPath linkPath;
    /**
     * Shared by all instances and created lazily on the first draw that has a linkPath; its colour
     * is reset on every draw.
     */
    public static Paint linkPaint;
    public final StaticLayout layout;
    /**
     * Result of TextBlocks.Counter.count on the final text, or on a copy with inline buttons
     * expanded. Parent layouts that hold this one in an InlineButtonSpan only measure it, recurse
     * into it or expand it when this is positive.
     */
    public final int contentFlags;
    public int originX, originY, row;
    /**
     * leftOffset is the smallest floored line left over all lines and becomes the drawing indent;
     * rightExtent is the largest ceiled line right; lastLineRight is the ceiled right edge of the
     * final line.
     */
    public int leftOffset, rightExtent, lastLineRight;

    /**
     * The one view this layout is bound to; it receives invalidations and click sounds, and null
     * means nothing is bound.
     */
    public View attachedView;
    /**
     * Press state set on ACTION_DOWN; only one of these four is non-null at a time, because every
     * DOWN clears all four before checking.
     */
    public SpoilerEffect pressedSpoiler;
    public CharacterStyle pressedStyle;
    public AnimatedEmojiSpan pressedEmoji;
    public InlineButtonSpan pressedSpan;
    /**
     * Pending long-press runnable posted to the UI thread, or null when no timer is armed.
     */
    public ClickListener longPressTask;
    /**
     * Character range of the pressed link, or of the merged run of flag-256 spans for a mention;
     * onSpanClicked reads it to build a TextRangeSpan.
     */
    public int linkStart, linkEnd;
    public boolean skipEmojiAnimation;

    public AnimatedEmojiSpan.EmojiGroupedSpans emojiGroups;

    /**
     * Counts the units of text[start, end): every AnimatedEmojiSpan or ReplacementSpan2 run counts
     * as one emoji, every other non-whitespace codepoint as one unit, and a measured inline button
     * as the counts of its own text. maxSize keeps the largest span size seen. For example, "ab "
     * followed by one emoji span gives totalCount 3 and emojiCount 1.
     */
    public static TextMeasureResult measureText(Spanned text, int start, int end, TextPaint paint) {
        TextMeasureResult result = new TextMeasureResult();
        // An empty or inverted range returns all zeros.
        if (end - start <= 0) return result;
        AnimatedEmojiSpan[] emojis = text.getSpans(start, end, AnimatedEmojiSpan.class);
        ReplacementSpan2[] replacements = text.getSpans(start, end, ReplacementSpan2.class);
        // codepointEnd[i - start] holds the farthest end of any span that starts at i. It is
        // allocated only when such spans exist.
        int[] codepointEnd = emojis.length != 0 || replacements.length != 0 ? new int[end - start] : null;
        for (AnimatedEmojiSpan span : emojis) {
            int spanStart = text.getSpanStart(span);
            // Span ends are clipped to end. A span that starts before start is ignored, so a run
            // cut at the range's left edge is counted as plain characters.
            int spanEnd = Math.min(end, text.getSpanEnd(span));
            if (spanStart >= start && spanStart < end && spanEnd > spanStart) {
                codepointEnd[spanStart - start] = Math.max(codepointEnd[spanStart - start], spanEnd);
                // Emoji sizes get one extra unit added; replacement spans below are taken as
                // reported.
                result.maxSize = Math.max(result.maxSize, span.getSize(paint, text, spanStart, spanEnd, null) + 1);
            }
        }
        for (ReplacementSpan2 span : replacements) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = Math.min(end, text.getSpanEnd(span));
            if (spanStart >= start && spanStart < end && spanEnd > spanStart) {
                codepointEnd[spanStart - start] = Math.max(codepointEnd[spanStart - start], spanEnd);
                result.maxSize = Math.max(result.maxSize, span.getSize(paint, text, spanStart, spanEnd, null));
            }
        }
        InlineButtonSpan[] buttonSpans = text.getSpans(start, end, InlineButtonSpan.class);
        InlineButtonSpan[] buttonSpanAtStart = null;
        for (InlineButtonSpan span : buttonSpans) {
            int spanStart = text.getSpanStart(span);
            // Only buttons whose nested layout has a positive contentFlags are recursed into; a
            // later button at the same start replaces an earlier one.
            if (span.drawable.host.contentFlags > 0 && spanStart >= start && spanStart < end) {
                if (buttonSpanAtStart == null) {
                    buttonSpanAtStart = new InlineButtonSpan[end - start];
                }
                buttonSpanAtStart[spanStart - start] = span;
            }
        }
        // With none of these spans present the loop is skipped and all counts stay zero, so text
        // without any special span never counts as emoji-heavy.
        if (codepointEnd != null || buttonSpanAtStart != null) {
            int i = start;
            while (i < end) {
                InlineButtonSpan buttonSpan = buttonSpanAtStart != null ? buttonSpanAtStart[i - start] : null;
                MessageTextLayout innerLayout = buttonSpan != null ? buttonSpan.drawable.host : null;
                if (innerLayout != null && innerLayout.layout.getText() instanceof Spanned) {
                    Spanned innerText = (Spanned) innerLayout.layout.getText();
                    TextMeasureResult subCount = measureText(innerText, 0, innerText.length(), innerLayout.layout.getPaint());
                    result.emojiCount += subCount.emojiCount;
                    // A nested button counts as at least one unit even when its own text holds
                    // nothing countable.
                    result.totalCount += Math.max(1, subCount.totalCount);
                    result.maxSize = Math.max(result.maxSize, subCount.maxSize);
                    // Resumes after the button's range, so characters it covers are not counted a
                    // second time.
                    i = Math.min(end, text.getSpanEnd(buttonSpan));
                    continue;
                }

                int emojiEnd = codepointEnd != null ? codepointEnd[i - start] : 0;
                if (emojiEnd > i) {
                    result.emojiCount++;
                    result.totalCount++;
                    i = emojiEnd;
                    continue;
                }

                // codePointAt and charCount step over a surrogate pair as one codepoint, advancing
                // i by 2.
                int codepoint = Character.codePointAt(text, i);
                if (!Character.isWhitespace(codepoint)) {
                    result.totalCount++;
                }
                i += Character.charCount(codepoint);
            }
        }
        return result;
    }

    /**
     * Describes where span sits in this layout. It returns false when the text has no spans, when
     * span is not attached (start -1) or when span is empty; rect is only written on success.
     */
    public final boolean fillSpanBounds(CharacterStyle span, SpanRect rect) {
        if (!(layout.getText() instanceof Spanned)) return false;
        Spanned spanned = (Spanned) layout.getText();
        int start = spanned.getSpanStart(span);
        int end = spanned.getSpanEnd(span);
        if (start < 0 || end <= start) return false;
        rect.layout = layout;
        rect.start = start;
        rect.end = end;
        rect.width = layout.getWidth();
        return true;
    }

    @Override
    public final void setRow(int row) {
        this.row = row;
    }

    @Override
    public final void setX(int x) {
        this.originX = x;
    }

    @Override
    public final void setY(int y) {
        this.originY = y;
    }

    @Override
    public final Rect getRect() {
        return null;
    }

    @Override
    public final int getFlags() {
        return this.contentFlags;
    }

    /**
     * Distance from the indent to the right edge of the last line, clamped at zero; for example
     * leftOffset 10 and lastLineRight 150 give 140.
     */
    public final int getTrailingSpace() {
        return Math.max(0, this.lastLineRight - this.leftOffset);
    }

    /**
     * Distance from the indent to the rightmost edge of any line, clamped at zero; for example
     * leftOffset 10 and rightExtent 210 give 200.
     */
    public final int getLeadingSpace() {
        return Math.max(0, this.rightExtent - this.leftOffset);
    }

    @Override
    public final CharSequence getText() {
        if (getLayout() == null) return null;
        return getLayout().getText();
    }

    @Override
    public final CharSequence getPrefix() {
        return null;
    }

    @Override
    public final int getRow() {
        return this.row;
    }

    @Override
    public final int getY() {
        return this.originY;
    }

    @Override
    public final int getX() {
        return this.originX;
    }

    /**
     * Uses normal alignment and a line-spacing factor of 1.
     */
    public MessageTextLayout(final PageContext host, final CharSequence textContent, final int width) {
        this(host, textContent, width, Layout.Alignment.ALIGN_NORMAL);
    }

    public MessageTextLayout(final PageContext host, final CharSequence textContent, final int width, final Layout.Alignment alignment) {
        this(host, textContent, width, alignment, 1f);
    }

    /**
     * Prepares textContent before laying it out at width. Emoji are scaled against heading metrics
     * when a heading-style span is present, emoji-heavy lines get a minimum height, and
     * contentFlags is counted. The layout is then built and its line extents measured, and the
     * spoiler effects and the flagged-span highlight path are collected from it.
     */
    public MessageTextLayout(final PageContext host, CharSequence textContent, final int width, final Layout.Alignment alignment, final float spacing) {
        this.spoilerEffects = new ArrayList<>();
        this.spoilerStack = new Stack<>();
        this.spoilerRef = new AtomicReference<>();
        this.touchBounds = new RectF();

        this.host = host;
        // Default metrics for emoji replacement come from the host paint; the first FormattedSpan
        // whose low four bits are 1 to 6 replaces them.
        Paint.FontMetricsInt fontMetricsInt = host.paint.getFontMetricsInt();
        boolean foundHeading = false;
        if (textContent instanceof Spanned) {
            Spanned spanned = (Spanned) textContent;
            for (FormattedSpan span : spanned.getSpans(0, textContent.length(), FormattedSpan.class)) {
                int headingLevel = span.flags & 0xf;
                if (headingLevel >= 1 && headingLevel <= 6) {
                    TextPaint headingPaint = new TextPaint(host.paint);
                    // A throwaway paint styled by the span supplies its metrics, and the loop
                    // stops at the first match.
                    span.applyToPaint(headingPaint);
                    fontMetricsInt = headingPaint.getFontMetricsInt();
                    foundHeading = true;
                    break;
                }
            }
        }
        // Emoji next to such styled text are drawn at 0.85 of their size.
        float emojiScale = foundHeading ? 0.85f : 1f;
        textContent = Emoji.replaceEmoji(textContent, fontMetricsInt, false, emojiScale);
        if (textContent instanceof Spanned) {
            Spanned spans = (Spanned) textContent;
            // The text is copied into a builder only when it holds spans that are adjusted below;
            // otherwise the text is used as it stands.
            if (spans.getSpans(0, spans.length(), AnimatedEmojiSpan.class).length != 0 ||
                spans.getSpans(0, spans.length(), ReplacementSpan2.class).length != 0 ||
                spans.getSpans(0, spans.length(), InlineButtonSpan.class).length != 0) {
                SpannableStringBuilder editableSpan = new SpannableStringBuilder(textContent);
                for (AnimatedEmojiSpan span : editableSpan.getSpans(0, editableSpan.length(), AnimatedEmojiSpan.class)) {
                    // Tells emoji and replacement spans to keep font metrics, so the minimum
                    // heights set below decide the line height.
                    span.setPreserveFontMetrics(true);
                }
                for (ReplacementSpan2 span : editableSpan.getSpans(0, editableSpan.length(), ReplacementSpan2.class)) {
                    span.preserve = true;
                }
                for (InlineButtonSpan span : editableSpan.getSpans(0, editableSpan.length(), InlineButtonSpan.class)) {
                    if (span.drawable.host.contentFlags > 0) {
                        // Only buttons whose nested text has a positive block count are flagged as
                        // measured, matching the test measureText uses to recurse into them.
                        span.measured = true;
                    }
                }
                // Walks the text one newline-separated line at a time. A trailing newline moves
                // lineStart to the length, so the loop ends without an empty final pass.
                for (int lineStart = 0; lineStart < editableSpan.length(); ) {
                    int lineEndWithNewline = TextUtils.indexOf(editableSpan, '\n', lineStart);
                    boolean hasNewline = lineEndWithNewline >= 0;
                    int lineEnd = hasNewline ? lineEndWithNewline : editableSpan.length();
                    TextMeasureResult lineMeasure = measureText(editableSpan, lineStart, lineEnd, host.paint);
                    int lineLength = lineMeasure.totalCount;
                    // A line is emoji-heavy when emoji make up at least 70% of its units; longs
                    // keep the products from overflowing. For example 3 emoji out of 4 units gives
                    // 300 ≥ 280 and passes, while 2 of 3 gives 200 < 210 and fails.
                    if (lineLength > 0 && lineMeasure.emojiCount * 100L >= lineLength * 70L && lineMeasure.maxSize > 0) {
                        // The largest emoji or replacement size on the line becomes the minimum
                        // height of every such span that starts on it, and the extra width of
                        // measured buttons there.
                        int minLineHeight = lineMeasure.maxSize;
                        for (AnimatedEmojiSpan span : editableSpan.getSpans(lineStart, lineEnd, AnimatedEmojiSpan.class)) {
                            int spanStart = editableSpan.getSpanStart(span);
                            if (spanStart >= lineStart && spanStart < lineEnd) {
                                span.setMinimumLineHeight(minLineHeight);
                            }
                        }
                        for (ReplacementSpan2 span : editableSpan.getSpans(lineStart, lineEnd, ReplacementSpan2.class)) {
                            int spanStart = editableSpan.getSpanStart(span);
                            if (spanStart >= lineStart && spanStart < lineEnd) {
                                span.minHeight = minLineHeight;
                            }
                        }
                        for (InlineButtonSpan span : editableSpan.getSpans(lineStart, lineEnd, InlineButtonSpan.class)) {
                            int spanStart = editableSpan.getSpanStart(span);
                            if (span.drawable.host.contentFlags > 0 && spanStart >= lineStart && spanStart < lineEnd) {
                                span.extraWidth = minLineHeight;
                            }
                        }
                    }
                    if (!hasNewline) break;
                    lineStart = lineEndWithNewline + 1;
                }
                textContent = editableSpan;
            }
        }

        // Counts text blocks on the prepared text; a zero result may still be raised by measuring
        // the nested button texts.
        int flags = TextBlocks.Counter.count(textContent);
        if (flags == 0 && textContent instanceof Spanned) {
            Spanned spanned = (Spanned) textContent;
            InlineButtonSpan[] buttonSpans = spanned.getSpans(0, textContent.length(), InlineButtonSpan.class);
            if (buttonSpans.length > 0) {
                // Buttons are visited in the order of a SpanStartComparator, and each one's range
                // in the copy is replaced by its nested layout's text.
                Arrays.sort(buttonSpans, new SpanStartComparator(spanned, 1));
                SpannableStringBuilder expanded = new SpannableStringBuilder(textContent);
                boolean expandedAll = true;
                for (InlineButtonSpan span : buttonSpans) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    // One unattached or empty button, or one whose nested count is zero, abandons
                    // the expansion, and flags stays 0.
                    if (spanStart < 0 || spanEnd <= spanStart || span.drawable.host.contentFlags == 0) {
                        expandedAll = false;
                        break;
                    }
                    expanded.replace(spanStart, spanEnd, span.drawable.host.layout.getText());
                }
                // only a fully expanded copy is measured; the text itself stays unexpanded
                if (expandedAll) {
                    flags = TextBlocks.Counter.count(expanded);
                }
            }
        }
        this.contentFlags = flags;

        // When blocks were found, FormattedSpans whose low four bits equal 14 are switched to
        // autoWrap before layout.
        if (this.contentFlags > 0 && textContent instanceof Spanned) {
            for (FormattedSpan span : ((Spanned) textContent).getSpans(0, textContent.length(), FormattedSpan.class)) {
                if ((span.flags & 0xf) == 14) {
                    span.autoWrap = true;
                }
            }
        }

        if (textContent instanceof Spanned) {
            Spanned spanned = (Spanned) textContent;
            FormattedSpan[] spans = spanned.getSpans(0, spanned.length(), FormattedSpan.class);
            for (int i = 0; i < spans.length && (spans[i].flags & 0xf) == 0; ++i) {
            }
        }

        // The layout is built with the host paint at the given width; every offset computed below
        // comes from it.
        this.layout = MessageObject.makeStaticLayout(textContent, host.paint, width, spacing, 0, false, alignment);
        // leftOffset starts at width and only shrinks. For lines whose left edges are 12.4 and
        // 8.7, leftOffset becomes 8; a right edge of 200.2 makes rightExtent 201.
        leftOffset = width;
        this.rightExtent = 0;
        for (int i = 0; i < this.layout.getLineCount(); ++i) {
            this.leftOffset = Math.min(this.leftOffset, (int) Math.floor(this.layout.getLineLeft(i)));
            this.rightExtent = Math.max(this.rightExtent, (int) Math.ceil(this.layout.getLineRight(i)));
        }
        // Stays 0 when the layout has no lines.
        this.lastLineRight = 0;
        if (this.layout.getLineCount() > 0) {
            this.lastLineRight = (int) Math.ceil(this.layout.getLineRight(this.layout.getLineCount() - 1));
        }
        LinkPath newLinkPath = null;
        // Collects spoiler regions from the finished layout into spoilerEffects, using
        // spoilerStack as working storage.
        SpoilerEffect.addSpoilers(null, this.layout, this.spoilerStack, this.spoilerEffects);
        if (layout.getText() instanceof Spanned) {
            Spanned textWithSpans = (Spanned) layout.getText();
            for (FormattedSpan span : textWithSpans.getSpans(0, textWithSpans.length(), FormattedSpan.class)) {
                int spanFlags = span.flags;
                // Only FormattedSpans carrying flag 8192 add segments to the highlight path;
                // attached, non-empty ranges are all merged into one LinkPath.
                if (!TLObject.hasFlag(spanFlags, 8192)) continue;
                int start = textWithSpans.getSpanStart(span);
                int end = textWithSpans.getSpanEnd(span);
                if (start < 0 || end <= start) continue;
                if (newLinkPath == null) {
                    newLinkPath = new LinkPath(0);
                    // The path is kept unfinished while segments are added and marked finished
                    // once every span is in.
                    newLinkPath.finished = false;
                }
                newLinkPath.setLayout(layout, start, 0);
                int offsetY = 0;
                // Flag 4096 takes precedence over 2048. The final shift for 4096 is -dp(6) plus
                // dp(-2); for 2048 it is dp(2) plus dp(5). Without either flag the shift is 0.
                if (TLObject.hasFlag(spanFlags, 4096)) {
                    offsetY -= dp(6);
                } else if (TLObject.hasFlag(spanFlags, 2048)) {
                    offsetY += dp(2);
                }
                newLinkPath.offsetY = offsetY != 0 ? offsetY + dp(offsetY > 0 ? 5 : -2) : 0;
                // Adds the span's selection outline to the shared path, using the offsetY just set
                // for this span.
                layout.getSelectionPath(start, end, newLinkPath);
            }
            if (newLinkPath != null) {
                newLinkPath.finished = true;
            }
        }
        this.linkPath = newLinkPath;
    }

    /**
     * Unbinds from view only when it is the currently bound view; any other view, or null, leaves
     * the state unchanged. It releases the animated emoji groups and unparents the link collector,
     * and clears hostView on each inline button.
     */
    @Override
    public final void detachFromView(final View view) {
        final View attachedView = this.attachedView;
        if (attachedView != view || attachedView == null) return;
        this.attachedView = null;
        AnimatedEmojiSpan.release(null, this.emojiGroups);
        this.emojiGroups = null;
        if (this.linkCollector != null) {
            this.linkCollector.setParent(null);
        }
        final InlineButtonSpan[] spans = this.getInteractiveSpans();
        if (spans != null) {
            for (InlineButtonSpan span : spans) {
                span.hostView = null;
                span.drawable.host.detachFromView(view);
            }
        }
    }

    @Override
    public final void attachToView(final View b) {
        // Binding the same view again does nothing. A different view first goes through
        // detachFromView, so the old emoji groups are released before new ones are created.
        if (b == this.attachedView) return;
        if (this.attachedView != null) {
            this.detachFromView(this.attachedView);
        }
        this.attachedView = b;
        // Emoji animate only when the host allows animation and skipEmojiAnimation is false; the
        // returned groups are kept for draw and for a later release.
        this.emojiGroups = AnimatedEmojiSpan.update(0, this.attachedView, this.host.animated && !this.skipEmojiAnimation, this.emojiGroups, this.layout);
        if (this.linkCollector != null) {
            this.linkCollector.setParent(this.attachedView);
        }
        final InlineButtonSpan[] spans = this.getInteractiveSpans();
        if (spans != null) {
            for (InlineButtonSpan span : spans) {
                // Nested inline button layouts are bound to the same view, so their emoji and
                // presses invalidate it.
                span.attachView(this.attachedView);
            }
        }
    }

    /**
     * Hit test in layout coordinates. The button's bounds are grown by dp(8) on every side, with
     * left and top inclusive and right and bottom exclusive. For example, with bounds.left 100 and
     * dp(8) = 16, x = 85 is still a hit. As a fallback, a button that is the only non-whitespace
     * content also accepts any point inside touchBounds.
     */
    public final boolean isNearSpan(final InlineButtonSpan span, final float localX, final float localY) {
        final float padding = dp(8);
        if (localX >= span.bounds.left - padding &&
                localX < span.bounds.right + padding &&
                localY >= span.bounds.top - padding &&
                localY < span.bounds.bottom + padding) {
            return true;
        }
        final InlineButtonSpan singleSpan = this.getSingleInteractiveSpan();
        return span == singleSpan && this.touchBounds.contains((float) localX, (float) localY);
    }

    // the only button span, if the rest of the text is whitespace
    private InlineButtonSpan getSingleInteractiveSpan() {
        if (!(this.layout.getText() instanceof Spanned)) {
            return null;
        }
        final Spanned spanned = (Spanned) this.layout.getText();
        final InlineButtonSpan[] spans = spanned.getSpans(0, spanned.length(), InlineButtonSpan.class);
        if (spans.length != 1) {
            return null;
        }
        final int start = spanned.getSpanStart(spans[0]);
        final int end = spanned.getSpanEnd(spans[0]);
        // Any non-whitespace character outside the span's range disqualifies it; a text made of
        // the button and spaces or newlines qualifies.
        for (int i = 0; i < spanned.length(); ++i) {
            if ((i < start || i >= end) && !Character.isWhitespace(spanned.charAt(i))) {
                return null;
            }
        }
        return spans[0];
    }

    /**
     * Returns null for text without spans, and otherwise a possibly empty array; every caller
     * checks for null only.
     */
    public final InlineButtonSpan[] getInteractiveSpans() {
        if (!(this.layout.getText() instanceof Spanned)) {
            return null;
        }
        final Spanned spanned = (Spanned) this.layout.getText();
        return spanned.getSpans(0, spanned.length(), InlineButtonSpan.class);
    }

    /**
     * Removes the pending long-press runnable, if any, and forgets it, so a released press cannot
     * fire it later.
     */
    public final void cancelLongPress() {
        if (this.longPressTask != null) {
            AndroidUtilities.cancelRunOnUIThread(this.longPressTask);
            this.longPressTask = null;
        }
    }

    /**
     * Always cancels a previous timer before posting a new ClickListener with code 11 after the
     * system long-press timeout, so at most one timer is pending.
     */
    public final void startLongPress() {
        cancelLongPress();
        longPressTask = new ClickListener(this, 11);
        AndroidUtilities.runOnUIThread(ViewConfiguration.getLongPressTimeout(), longPressTask);
    }

    /**
     * Handles a click or long press on span. A short press on a plain URLSpan whose URL starts
     * with "#" is resolved against the page's anchors. Other spans, and anchors that cannot be
     * shown, go to the cell host's link handler, or to the span's own onClick on a short press
     * when no handler exists.
     */
    public final void onSpanClicked(final CharacterStyle span, final boolean isLongPress) {
        if (span == null) return;

        // handle links
        for (int i = 0; i < 1; i++) {
            final PageContext host = this.host;
            // URLSpanNoUnderline and long presses never take the anchor path.
            if (!isLongPress && span instanceof URLSpan && !(span instanceof URLSpanNoUnderline)) {
                final String url = ((URLSpan) span).getURL();
                if (url != null && url.startsWith("#")) {
                    final PageContext fHost = host;
                    if (!url.startsWith("#")) {
                        break;
                    }
                    String anchor;
                    // The text after "#" is URL-decoded as UTF-8; if decoding throws, the raw text
                    // is used instead, and an empty anchor falls through.
                    try {
                        anchor = URLDecoder.decode(url.substring(1), "UTF-8");
                    } catch (final Exception e) {
                        anchor = url.substring(1);
                    }
                    if (TextUtils.isEmpty(anchor)) {
                        break;
                    }
                    // Both anchor maps are looked up with the lowercased name.
                    final String key = anchor.toLowerCase();
                    // A name in anchorsByName opens a sheet showing that anchor block's text;
                    // otherwise anchorIndices is tried to scroll the list to the item.
                    TL_iv.textAnchor block = (TL_iv.textAnchor) host.anchorsByName.get(key);
                    boolean attached = false;
                    if (block != null) {
                        // A missing anchor view or context, or a block without text, falls through
                        // to generic link handling instead of opening the sheet.
                        if (host.anchorView == null) {
                            break;
                        }
                        final Context context = fHost.anchorView.getContext();
                        if (context == null) {
                            break;
                        }
                        if (block.text == null || block.text instanceof TL_iv.textEmpty) {
                            break;
                        }
                        final String blockName = block.name == null ? "" : block.name.toLowerCase();
                        // The block's rich text, with its own anchor stripped, becomes the
                        // spannable shown in the sheet body.
                        final SpannableStringBuilder text = fHost.buildSpannable(RichTextUtils.stripAnchor(block.text, "", blockName), 0);
                        ActionBarLayout2 actionBarLayout = new ActionBarLayout2(context, fHost.resourcesProvider, true, false);
                        actionBarLayout.fixNavigationBar();
                        actionBarLayout.setApplyTopPadding(false);
                        actionBarLayout.setApplyBottomPadding(false);
                        final LinearLayout ll = new LinearLayout(context);
                        // Vertical LinearLayout holding a 48dp title row and, below it, the linked
                        // text body.
                        ll.setOrientation(1);
                        TextView tv = ViewFactory.createTextView(context, 1, 16.0f);
                        tv.setTypeface(AndroidUtilities.getTypeface());
                        tv.setText(LocaleController.getString(R.string.InstantViewReference, null));
                        // Gravity 5 or 3 (right or left, by locale direction) combined with 16
                        // (center vertical).
                        tv.setGravity((LocaleController.isRTL ? 5 : 3) | 16);
                        ThemeBinder.text(tv, Theme.key_dialogText, fHost.resourcesProvider);
                        tv.setPadding(dp(22), 0, dp(22), 0);
                        ll.addView(tv, new LinearLayout.LayoutParams(-1, dp(48)));
                        LinkSpanDrawable.LinksTextView lv = new LinkSpanDrawable.LinksTextView(context, fHost.resourcesProvider);
                        lv.setTextSize(1, ChatPreferences.chatTextSize);
                        ThemeBinder.text(lv, Theme.key_dialogText, fHost.resourcesProvider);
                        ThemeBinder.link(lv, Theme.key_dialogLink, fHost.resourcesProvider);
                        lv.setMovementMethod(LinkMovementMethod.getInstance());
                        lv.setPadding(dp(22), 0, dp(22), dp(16));
                        lv.setText(text);
                        ll.addView(lv, new LinearLayout.LayoutParams(-1, -2));
                        FrameLayout end = new FrameLayout(context);
                        end.addView(ll, org.telegram.ui.Components.LayoutHelper.createFrame(-2.0F, -1));
                        actionBarLayout.setCustomView(end);
                        actionBarLayout.show();
                        attached = true;
                    } else {
                        final Integer index = (Integer) host.anchorIndices.get(key);
                        if (index != null) {
                            final int itemIndex = index;
                            // No link handler, or an index outside host.items, falls through to
                            // generic handling.
                            if (host.linkHandler == null || itemIndex < 0 || itemIndex >= host.items.size()) {
                                break;
                            }
                            // Walks up from the link handler to the nearest RecyclerView ancestor;
                            // without one the click falls through.
                            ViewParent parent = host.linkHandler.getParent();
                            RecyclerView rv = null;
                            while (parent != null) {
                                if (parent instanceof RecyclerView) {
                                    rv = (RecyclerView) parent;
                                    break;
                                }
                                parent = parent.getParent();
                            }
                            if (rv == null) {
                                break;
                            }
                            final int offset = host.getItemOffset(itemIndex, null);
                            // Scrolls so the target item lands dp(8) below the list's top padding.
                            // For example, top 300, topOffset 20, item offset 500, padding 40 and
                            // dp(8) = 16 give a scroll of 764.
                            rv.smoothScrollBy(0, host.linkHandler.getTop() + host.linkHandler.topOffset + offset - rv.getPaddingTop() - dp(8));
                        }
                        // attached is set even when the name is in neither map, so an unknown
                        // anchor ends with only a click sound.
                        attached = true;
                    }
                    if (attached) {
                        if (this.attachedView != null) {
                            this.attachedView.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        return;
                    }
                }
            }
            break;
        }

        CharacterStyle targetSpan = span;
        // A FormattedSpan with flag 256 is passed on as a TextRangeSpan over linkStart..linkEnd,
        // the merged range onTouch recorded, together with a dark-theme byte.
        if (span instanceof FormattedSpan && TLObject.hasFlag(((FormattedSpan) span).flags, 256)) {
            targetSpan = new TextRangeSpan(this.layout.getText(), this.linkStart, this.linkEnd, host.isDark() ? (byte) 1 : (byte) 0, null);
        }

        // try host handler
        final ChatMessageCellHost chatHost = host.cellHost;
        final LinkHandler handler = host.linkHandler;
        // The cell host path receives both short and long presses but plays a sound only for short
        // ones. Without it, only a short press on a ClickableSpan does anything, and only while a
        // view is attached.
        if (chatHost != null && handler != null) {
            if (this.attachedView != null && !isLongPress) {
                this.attachedView.playSoundEffect(SoundEffectConstants.CLICK);
            }
            chatHost.onLinkClick(handler, targetSpan, null, isLongPress);
        } else if (!isLongPress && this.attachedView != null && span instanceof ClickableSpan) {
            this.attachedView.playSoundEffect(SoundEffectConstants.CLICK);
            ((ClickableSpan) span).onClick(this.attachedView);
        }
    }

    @Override
    public final Layout getLayout() {
        return layout;
    }

    /**
     * Filled once by the constructor; onTouch tests their bounds and starts their ripples, and
     * draw renders them.
     */
    public final ArrayList<SpoilerEffect> spoilerEffects;
    public final Stack<SpoilerEffect> spoilerStack;
    public final AtomicReference<Layout> spoilerRef;
    /**
     * Extra touch area used by isNearSpan when the layout holds a single button.
     */
    public final RectF touchBounds;
    /**
     * The loading overlay and its path are created on the first draw with a positive loadingAlpha
     * and kept afterwards.
     */
    public LoadingDrawable loadingDrawable;
    /**
     * Created on the first link or mention press; it draws the press highlight and is cleared on
     * release or cancel.
     */
    public LinkSpanDrawable.LinkCollector linkCollector;
    /**
     * When true, getIndent returns 0, so drawing and touch mapping skip the leftOffset shift.
     */
    public boolean noIndent;
    public LinkPath loadingPath;
    /**
     * Reset to false on each press; when true at ACTION_UP, the press is released without a click.
     */
    public boolean suppressClick;

    @Override
    public final void draw(final Canvas canvas, final View caller) {
        canvas.save();
        canvas.translate((float) -getIndent(), 0);

        PageContext host = this.host;
        // Text and link colours are applied to the shared host paint on every draw, so a theme
        // switch takes effect on the next frame.
        int textColor = Theme.getColor(host.isDark() ? Theme.key_pageTextDark : Theme.key_pageText, host.resourcesProvider);
        host.paint.setColor(textColor);
        host.paint.linkColor = Theme.getColor(host.isDark() ? Theme.key_pageLinkDark : Theme.key_pageLink, host.resourcesProvider);

        if (linkPath != null) {
            if (linkPaint == null) {
                linkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linkPaint.setPathEffect(LinkPath.createPathEffect());
            }
            // Keeps the RGB of the host colour source and sets alpha to 0x33, about 20% opacity.
            linkPaint.setColor(0x33000000 | (host.colorSource.getColor() & 0xFFFFFF));
            canvas.drawPath(linkPath, linkPaint);
        }

        // Invalidations go to caller when one is given, otherwise to the attached view; the link
        // collector returning true asks for another frame.
        final View inv = caller == null ? this.attachedView : caller;
        if (linkCollector != null && linkCollector.draw(canvas) && inv != null) {
            inv.invalidate();
        }

        SpoilerEffect.renderWithRipple(inv, false, textColor, 0, spoilerRef, 0, layout, spoilerEffects, canvas, false);

        TextBlockRenderer.draw(this.layout, canvas);
        // Animated emoji are skipped entirely when the host disables animation.
        if (!host.isAnimationDisabled()) {
            AnimatedEmojiSpan.drawAnimatedEmojis(canvas, this.layout, emojiGroups, 0f, spoilerEffects, 0f, 0f, 0f, 1f);
        }
        final float loadingAlpha = host.loadingAlpha;
        // The loading overlay is drawn only while loadingAlpha is above zero.
        if (!(loadingAlpha <= 0f)) {
            final MessageObject message = host.message;
            final boolean loading = host.forceLoading || message != null && AccountController.getInstance(host.currentAccount).loadingMessages.isLoading(message);
            // The overlay path covers the whole text and is built only once; the layout is final,
            // so it never needs rebuilding.
            if (loadingDrawable == null) {
                loadingDrawable = new LoadingDrawable();
                loadingDrawable.setAppearByGradient(true);
                loadingPath = new LinkPath(0);
                loadingPath.rounded = true;
                loadingDrawable.usePath(loadingPath);
                loadingDrawable.setRadiiDp(5f);
                loadingDrawable.reset();
                loadingPath.reset();
                loadingPath.setLayout(this.layout, 0, 0f);
                loadingPath.finished = false;
                this.layout.getSelectionPath(0, this.layout.getText().length(), loadingPath);
                loadingPath.finished = true;
                loadingPath.build();
                loadingDrawable.updateBounds();
            }
            // A message that starts loading again restarts the appearance; one that stopped
            // loading starts fading out only once.
            if (loading && (loadingDrawable.isDisappearing() || loadingDrawable.isDisappeared())) {
                loadingDrawable.reset();
                loadingDrawable.resetDisappear();
            } else if (!loading && !loadingDrawable.isDisappearing() && !loadingDrawable.isDisappeared()) {
                loadingDrawable.disappear();
            }
            final int linkColor = Theme.getColor(host.isDark() ? Theme.key_pageLinkDark : Theme.key_pageLink, host.resourcesProvider);
            loadingDrawable.setColors(Theme.multAlpha(0.05f, linkColor), Theme.multAlpha(0.15f, linkColor),
                    Theme.multAlpha(0.1f, linkColor), Theme.multAlpha(0.3f, linkColor));
            // loadingAlpha is scaled to 0–255, so 0.5 becomes 127.
            loadingDrawable.setAlpha((int) (loadingAlpha * 255f));
            loadingDrawable.draw(canvas);
        }

        canvas.restore();
    }

    /**
     * Applies the same indent and colours as draw, but leaves all painting to ClippedTextRenderer
     * with textOffset and clipAmt. The link highlight, spoilers and loading overlay are not drawn
     * on this path.
     */
    public final void drawClipped(final Canvas canvas, final int textOffset, final float clipAmt) {
        canvas.save();
        canvas.translate((float) -getIndent(), 0);

        PageContext host = this.host;
        int textColor = Theme.getColor(host.isDark() ? Theme.key_pageTextDark : Theme.key_pageText, host.resourcesProvider);
        host.paint.setColor(textColor);
        host.paint.linkColor = Theme.getColor(host.isDark() ? Theme.key_pageLinkDark : Theme.key_pageLink, host.resourcesProvider);
        ClippedTextRenderer.draw(canvas, this.layout, textOffset, clipAmt, new SpanDrawCallback(this, this.attachedView, textColor));
        canvas.restore();
    }

    public final int getIndent() {
        if (this.noIndent) {
            return 0;
        }
        return this.leftOffset;
    }

    public final boolean onTouch(final MotionEvent event) {
        final int action = event.getActionMasked();
        // Adds the indent back to undo the translation in draw. For example, with leftOffset 24 a
        // touch at x 10 maps to layout x 34.
        final int localX = (int) event.getX() + getIndent();
        final int localY = (int) event.getY();
        final PageContext host = this.host;
        final StaticLayout layout = this.layout;
        if (action == MotionEvent.ACTION_DOWN) {
            this.pressedSpoiler = null;
            this.pressedStyle = null;
            this.pressedEmoji = null;
            this.pressedSpan = null;

            // check spoiler click
            for (final SpoilerEffect effect : this.spoilerEffects) {
                // Spoilers take priority over every other target on ACTION_DOWN.
                if (effect.getBounds().contains(localX, localY)) {
                    this.pressedSpoiler = effect;
                    return true;
                }
            }

            // check inline buttons
            final InlineButtonSpan[] spans = this.getInteractiveSpans();
            if (spans != null) {
                for (final InlineButtonSpan span : spans) {
                    if (!isNearSpan(span, localX, localY)) {
                        continue;
                    }
                    // A button that is already shown pressed consumes the event without restarting
                    // the press or its timer.
                    if (span.drawable.pressed) {
                        return true;
                    }
                    this.pressedSpan = span;
                    this.suppressClick = false;
                    span.drawable.setPressed(true);
                    if (this.attachedView != null) {
                        this.attachedView.invalidate();
                    }
                    startLongPress();
                    return true;
                }
            }

            // check if touch is inside layout bounds
            if (!(layout.getText() instanceof Spannable) || localY < 0 || localY >= layout.getHeight()) {
                return false;
            }

            final int line = layout.getLineForVertical(localY);
            final float left = layout.getLineLeft(line);
            final float right = left + layout.getLineWidth(line);
            // Touches beside the actual line content are not consumed, even inside the layout's
            // width.
            if (localX < left || localX > right) {
                return false;
            }

            final int offset = layout.getOffsetForHorizontal(line, localX);
            final Spannable spannable = (Spannable) layout.getText();

            // check for ClickableSpan
            ClickableSpan[] clickable = spannable.getSpans(offset, offset, ClickableSpan.class);
            if (clickable != null && clickable.length > 0) {
                // The first ClickableSpan at the offset wins. Its range is highlighted through the
                // link collector and a long-press timer is armed.
                pressedStyle = clickable[0];
                linkStart = spannable.getSpanStart(pressedStyle);
                linkEnd = spannable.getSpanEnd(pressedStyle);
                suppressClick = false;

                LinkSpanDrawable link = new LinkSpanDrawable(pressedStyle, host.resourcesProvider, localX, localY, false);
                LinkPath path = link.obtainNewPath();
                path.setLayout(layout, linkStart, 0);
                layout.getSelectionPath(linkStart, linkEnd, path);
                
                if (linkCollector == null) {
                    linkCollector = new LinkSpanDrawable.LinkCollector(attachedView);
                }
                linkCollector.addLink(link);
                
                if (attachedView != null) attachedView.invalidate();
                startLongPress();
                return true;
            }

            // check for FormattedSpan with flag 256
            FormattedSpan[] formatted = spannable.getSpans(offset, offset, FormattedSpan.class);
            FormattedSpan mentionSpan = null;
            if (formatted != null) {
                for (FormattedSpan span : formatted) {
                    if (TLObject.hasFlag(span.flags, 256)) {
                        mentionSpan = span;
                        break;
                    }
                }
            }

            // For a flag-256 span the highlighted range grows over neighbouring flag-256 spans.
            // Only a span that starts strictly earlier, or ends strictly later, extends the range,
            // so each loop stops once no such span is found.
            if (mentionSpan != null) {
                int mStart = spannable.getSpanStart(mentionSpan);
                int mEnd = spannable.getSpanEnd(mentionSpan);

                // Expand highlight range if adjacent spans with the same flag exist
                while (mStart > 0) {
                    FormattedSpan[] prevSpans = spannable.getSpans(mStart - 1, mStart - 1, FormattedSpan.class);
                    FormattedSpan prevMention = null;
                    for (FormattedSpan s : prevSpans) {
                        if (TLObject.hasFlag(s.flags, 256)) {
                            prevMention = s;
                            break;
                        }
                    }
                    if (prevMention != null) {
                        int prevStart = spannable.getSpanStart(prevMention);
                        if (prevStart < mStart) {
                            mStart = prevStart;
                            continue;
                        }
                    }
                    break;
                }

                while (mEnd < spannable.length()) {
                    FormattedSpan[] nextSpans = spannable.getSpans(mEnd, mEnd, FormattedSpan.class);
                    FormattedSpan nextMention = null;
                    for (FormattedSpan s : nextSpans) {
                        if (TLObject.hasFlag(s.flags, 256) && spannable.getSpanEnd(s) > mEnd) {
                            nextMention = s;
                            break;
                        }
                    }
                    if (nextMention != null) {
                        int nextEnd = spannable.getSpanEnd(nextMention);
                        if (nextEnd > mEnd) {
                            mEnd = nextEnd;
                            continue;
                        }
                    }
                    break;
                }

                pressedStyle = mentionSpan;
                linkStart = mStart;
                linkEnd = mEnd;
                this.suppressClick = false;

                LinkSpanDrawable link = new LinkSpanDrawable(mentionSpan, host.resourcesProvider, localX, localY, true);
                LinkPath path = link.obtainNewPath();
                path.setLayout(layout, mStart, 0);
                layout.getSelectionPath(mStart, mEnd, path);

                if (linkCollector == null) {
                    linkCollector = new LinkSpanDrawable.LinkCollector(this.attachedView);
                }
                linkCollector.addLink(link);

                if (attachedView != null) attachedView.invalidate();
                startLongPress();
                return true;
            }

            // check for emoji
            AnimatedEmojiSpan[] emojis = spannable.getSpans(offset, offset, AnimatedEmojiSpan.class);
            // A pressed emoji is only recorded; it gets no highlight and no long-press timer.
            if (emojis != null && emojis.length > 0) {
                pressedEmoji = emojis[0];
                return true;
            }
        }
        else if (action == MotionEvent.ACTION_MOVE && this.pressedSpan != null) {
            if (!isNearSpan(this.pressedSpan, localX, localY)) {
                this.cancelLongPress();
                this.pressedSpan.drawable.setPressed(false);
                this.pressedSpan = null;
                this.suppressClick = false;
                return true;
            }
            return true;
        }
        else if (action == MotionEvent.ACTION_UP) {
            // handle inline button
            if (this.pressedSpan != null) {
                this.cancelLongPress();
                final InlineButtonSpan span = this.pressedSpan;
                this.pressedSpan = null;
                span.drawable.setPressed(false);
                if (!this.suppressClick) {
                    if (this.attachedView != null) {
                        this.attachedView.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    final LinkHandler handler = host.linkHandler;
                    final ChatMessageCellHost chatHost = host.cellHost;
                    // The button click needs both the link handler and the cell host; without them
                    // the press only plays the sound.
                    if (handler != null && chatHost != null) {
                        chatHost.onButtonClick(handler, span.button);
                    }
                }
                this.suppressClick = false;
            }
            // handle spoilers
            else if (this.pressedSpoiler != null) {
                float left = layout.getWidth();
                float bottom = layout.getHeight();
                // The ripple radius is the layout's diagonal, so it covers the whole text from any
                // touch point; a 300 by 400 layout gives 500.
                float radius = (float) Math.sqrt(bottom * bottom + left * left);
                View reveal = this.attachedView;
                // Only the pressed spoiler gets the reveal callback, but every spoiler starts a
                // ripple from the touch point.
                this.pressedSpoiler.setOnRippleEndCallback(new SpoilerRevealTask(this, reveal, host));

                for (final SpoilerEffect effect : this.spoilerEffects) {
                    effect.startRipple(localX, localY, radius);
                }
                if (reveal != null) reveal.playSoundEffect(SoundEffectConstants.CLICK);
                this.pressedSpoiler = null;
            }
            else if (this.pressedStyle != null) {
                this.cancelLongPress();
                // The highlight is cleared whether or not the click fires.
                if (!this.suppressClick) {
                    onSpanClicked(this.pressedStyle, false);
                }
                if (this.linkCollector != null) {
                    this.linkCollector.clear();
                }
                this.pressedStyle = null;
                this.suppressClick = false;
            }
            else if (this.pressedEmoji != null) {
                final AnimatedEmojiSpan emoji = this.pressedEmoji;
                this.pressedEmoji = null;
                final LinkHandler handler = host.linkHandler;
                final ChatMessageCellHost chatHost = host.cellHost;
                // An emoji click is only delivered when both the link handler and the cell host
                // exist.
                if (handler != null && chatHost != null) {
                    if (this.attachedView != null) {
                        this.attachedView.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    chatHost.onEmojiClick(emoji);
                }
            } else {
                return false;
            }
            return true;
        }
        else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel clears every press without clicking, and stops any pending long-press timer.
            this.pressedSpoiler = null;
            this.pressedEmoji = null;

            if (this.pressedSpan != null) {
                this.cancelLongPress();
                this.pressedSpan.drawable.setPressed(false);
                this.pressedSpan = null;
                this.suppressClick = false;
            }
            if (this.pressedStyle != null) {
                this.cancelLongPress();
                if (this.linkCollector != null) {
                    this.linkCollector.clear();
                }
                this.pressedStyle = null;
                this.suppressClick = false;
            }
        }
        return false;
    }

}
