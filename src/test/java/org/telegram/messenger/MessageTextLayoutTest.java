/*
 * Tests MessageTextLayout, which lays out spanned page text, draws it and turns touches into
 * actions for links, anchors, spoilers, inline buttons and mentions. context() builds a
 * PageContext from an empty rich message and a fresh activity. text() marks "intro" as an in-page
 * link and the tail as a web link. tap() sends a down and an up at the middle of one character on
 * the first line. Each test sets PageContext fields such as cellHost, linkHandler, anchorsByName
 * and anchorIndices before tapping, since the outcome of a tap depends on them.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ChatMessageCellHost;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.TextRangeSpan;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTextLayoutTest {

    static final String TEXT = "See intro and https://t.me";

    /** Records what the chat screen is asked to open. */
    static final class Host implements ChatMessageCellHost {
        /**
         * Each callback appends its argument, so a test can check both how many clicks arrived and
         * which span or button was passed.
         */
        final ArrayList<Object> calls = new ArrayList<>();

        @Override
        public void onLinkClick(LinkHandler cell, CharacterStyle span, Object extra, boolean longPress) {
            calls.add(span);
        }

        @Override
        public void onButtonClick(LinkHandler cell, TL_iv.textButton button) {
            calls.add(button);
        }

        @Override
        public void onEmojiClick(AnimatedEmojiSpan emoji) {
            calls.add(emoji);
        }
    }

    static final class ListView extends RecyclerView {
        /**
         * Holds the last vertical distance passed to smoothScrollBy instead of scrolling.
         * Integer.MIN_VALUE means no scroll was requested.
         */
        int scrolledY = Integer.MIN_VALUE;

        ListView(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollBy(int dx, int dy) {
            scrolledY = dy;
        }
    }

    /**
     * Shared by all tests and replaced on each call to context(), so every test calls context()
     * before it creates views with it.
     */
    private static Activity activity;

    private static PageContext context() {
        PageContext context = PageFixtures.context(new TL_iv.RichMessage());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return context;
    }

    private static SpannableStringBuilder text() {
        SpannableStringBuilder text = new SpannableStringBuilder(TEXT);
        text.setSpan(new URLSpan("#intro"), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan("https://t.me"), 14, TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static boolean tap(MessageTextLayout layout, int offset) {
        float x = (layout.layout.getPrimaryHorizontal(offset) + layout.layout.getPrimaryHorizontal(offset + 1)) / 2f - layout.getIndent();
        float y = layout.layout.getLineBaseline(0) - 2;
        long t = SystemClock.uptimeMillis();
        // Returns whether the layout claimed the down event. The up event 40 ms later is what
        // completes the click.
        boolean down = layout.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.onTouch(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        return down;
    }

    @Test
    public void linksOpenTheReferenceScrollToTheAnchorOrGoToTheHost() {
        PageContext context = context();
        View view = new FrameLayout(activity);
        MessageTextLayout layout = new MessageTextLayout(context, text(), 400);
        layout.attachToView(view);
        // At 400 px the text fits on one line with no indent, which tap() relies on.
        assertEquals(1, layout.layout.getLineCount());
        assertEquals(0, layout.getIndent());

        layout.draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)), view);
        // Drawing applies the theme's page text color and link color to the context paint.
        assertEquals(Theme.getColor(Theme.key_pageText), context.paint.getColor());
        assertEquals(Theme.getColor(Theme.key_pageLink), context.paint.linkColor);

        TL_iv.textAnchor anchor = new TL_iv.textAnchor();
        anchor.name = "intro";
        anchor.text = new TL_iv.textConcat();
        context.anchorsByName.put("intro", anchor);
        context.anchorView = view;
        // With an anchor named "intro" in anchorsByName and an anchorView set, tapping "#intro"
        // opens a sheet, checked as the latest dialog.
        assertTrue(tap(layout, 5));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionBarLayout2);
        assertTrue(sheet.isShowing());

        // Once the named anchor is removed, the test registers index 0 for "intro" instead. It
        // then expects the list holding the link handler to be scrolled by minus 8 dp.
        context.anchorsByName.clear();
        ListView list = new ListView(activity);
        LinkHandler cell = new LinkHandler(activity);
        list.addView(cell);
        context.linkHandler = cell;
        context.anchorIndices.put("intro", 0);
        // Item 0 must exist so that anchor index 0 refers to a real page item.
        context.items.add(new PhotoPageBlock(context, new android.graphics.Rect(), 100, PageFixtures.photoBlock(1), false));
        tap(layout, 5);
        assertEquals(-AndroidUtilities.dp(8), list.scrolledY);

        Host host = new Host();
        // With a cellHost set, the web link is passed to the host as its URLSpan, and no activity
        // is started.
        context.cellHost = host;
        tap(layout, 18);
        assertEquals(1, host.calls.size());
        assertEquals("https://t.me", ((URLSpan) host.calls.get(0)).getURL());

        context.cellHost = null;
        // Without a host, the tap starts an activity whose intent data is the link.
        tap(layout, 18);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("https://t.me", intent.getDataString());
    }

    @Test
    public void spoilerTapRevealsEveryCellOfThePage() {
        PageContext context = context();
        // A message is needed because revealing spoilers sets isSpoilersRevealed on it.
        context.message = new MessageObject(0, new org.telegram.tgnet.TLRPC.Message(), false, false);
        View view = new FrameLayout(activity);
        activity.setContentView(view);
        SpannableStringBuilder text = new SpannableStringBuilder("hidden words here");
        text.setSpan(new FormattedSpan(FormattedSpan.FLAG_SPOILER), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MessageTextLayout layout = new MessageTextLayout(context, text, 400);
        MessageTextLayout other = new MessageTextLayout(context, text, 400);
        // Both layouts are cells of the same page, so revealing a spoiler in one is expected to
        // clear the effects of the other as well.
        context.cells.add(layout);
        context.cells.add(other);
        layout.attachToView(view);
        // Each layout has one spoiler effect for its single spoiler span, including the one that
        // was never attached.
        assertEquals(1, layout.spoilerEffects.size());
        assertEquals(1, other.spoilerEffects.size());

        assertTrue(tap(layout, 2));
        // The reveal is not immediate; it completes only after the main looper has run for 500 ms.
        assertFalse(context.message.isSpoilersRevealed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(context.message.isSpoilersRevealed);
        assertTrue(layout.spoilerEffects.isEmpty());
        assertTrue(other.spoilerEffects.isEmpty());
    }

    @Test
    public void inlineButtonTapGoesToTheHostAndDetachesWithItsText() {
        PageContext context = context();
        Host host = new Host();
        context.cellHost = host;
        context.linkHandler = new LinkHandler(activity);
        context.contentWidth = 400;
        TL_iv.textButton button = new TL_iv.textButton();
        TL_iv.textConcat label = new TL_iv.textConcat();
        button.text = label;
        // buildSpannable turns the button into text holding an InlineButtonSpan, which the layout
        // exposes as its first interactive span.
        SpannableStringBuilder text = context.buildSpannable(button, 0);
        MessageTextLayout layout = new MessageTextLayout(context, text, 400);
        View view = new FrameLayout(activity);
        layout.attachToView(view);
        InlineButtonSpan span = layout.getInteractiveSpans()[0];
        // Attaching the layout also points the button span at the same host view.
        assertSame(view, span.hostView);
        // Drawing fills in the span bounds that are used below as touch coordinates.
        layout.draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)), view);
        // The button drawable's own host is attached separately, so the test can check that
        // detaching the layout clears it too.
        span.drawable.host.attachToView(view);

        float x = span.bounds.centerX();
        float y = span.bounds.centerY();
        long t = SystemClock.uptimeMillis();
        assertTrue(layout.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)));
        // The drawable shows as pressed only between down and up, and the up passes the button
        // object itself to the host.
        assertTrue(span.drawable.pressed);
        layout.onTouch(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(span.drawable.pressed);
        assertEquals(1, host.calls.size());
        assertSame(button, host.calls.get(0));

        // Detaching from a view other than the attached one changes nothing.
        layout.detachFromView(new View(activity));
        assertSame(view, layout.attachedView);
        layout.detachFromView(view);
        assertNull(layout.attachedView);
        assertNull(span.hostView);
        assertNull(span.drawable.host.attachedView);
    }

    @Test
    public void plainTextIsDrawnAndALinkButtonAloneHasItsHeight() {
        PageContext context = context();
        context.contentWidth = 400;
        TL_iv.textPlain words = new TL_iv.textPlain();
        words.text = "Open the page";
        MessageTextLayout layout = new MessageTextLayout(context, context.buildSpannable(words, 0), 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap), new FrameLayout(activity));
        // For plain text, buildSpannable gives just its string.
        assertEquals("Open the page", layout.layout.getText().toString());
        // Comparing with a blank bitmap of the same size proves that some pixels were drawn.
        assertFalse(bitmap.sameAs(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)));

        TL_iv.textButton button = new TL_iv.textButton();
        button.style = new TL_keyboard.KeyboardButtonStyle();
        // When a link-styled button is the only content, the layout must be at least as tall as
        // the button drawable.
        button.style.link = true;
        button.text = words;
        MessageTextLayout line = new MessageTextLayout(context, context.buildSpannable(button, 0), 400);
        int height = line.getInteractiveSpans()[0].drawable.getHeight();
        assertTrue(height > 0 && line.layout.getHeight() >= height);
    }

    @Test
    public void bareHashOutsideTouchesAndCancelClickNothing() {
        PageContext context = context();
        Host host = new Host();
        context.cellHost = host;
        context.linkHandler = new LinkHandler(activity);
        // A URL of just "#" names no anchor, so a tap on it goes to the host like any other link.
        SpannableStringBuilder text = new SpannableStringBuilder("go #");
        URLSpan hash = new URLSpan("#");
        text.setSpan(hash, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MessageTextLayout layout = new MessageTextLayout(context, text, 400);
        layout.attachToView(new FrameLayout(activity));

        tap(layout, 3);
        assertEquals(1, host.calls.size());
        assertSame(hash, host.calls.get(0));

        long t = SystemClock.uptimeMillis();
        float right = layout.layout.getLineRight(0);
        // A down 50 px past the end of the line hits no span and is not claimed.
        assertFalse(layout.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right + 50, 5, 0)));

        // One pixel inside the "#" character at offset 3. y of 5 is taken to fall on the first
        // line.
        float x = layout.layout.getPrimaryHorizontal(3) + 1;
        assertTrue(layout.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0)));
        // Cancel clears the pressed span, so the up that follows clicks nothing and the host count
        // stays at 1.
        layout.onTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, x, 5, 0));
        assertNull(layout.pressedStyle);
        layout.onTouch(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(1, host.calls.size());

        // a long press is handed on once, and its release clicks nothing more
        assertTrue(layout.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0)));
        // Holding for 800 ms without an up passes a long press to the host once, bringing the
        // count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(2, host.calls.size());
        layout.onTouch(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(2, host.calls.size());
    }

    @Test
    public void aMentionMadeOfTwoSpansIsHandedOnWhole() {
        PageContext context = context();
        Host host = new Host();
        context.cellHost = host;
        context.linkHandler = new LinkHandler(activity);
        SpannableStringBuilder text = new SpannableStringBuilder("Ann Lee says hi");
        // Two FormattedSpans with flag 256 cover "Ann " (0 to 4) and "Lee" (4 to 7), one after the
        // other.
        text.setSpan(new FormattedSpan(256), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new FormattedSpan(256), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MessageTextLayout layout = new MessageTextLayout(context, text, 400);
        layout.attachToView(new FrameLayout(activity));

        assertTrue(tap(layout, 1));
        assertEquals(1, host.calls.size());
        // A tap in the first span passes one TextRangeSpan covering offsets 0 to 7, so the host
        // sees the whole name.
        assertEquals("Ann Lee", ((TextRangeSpan) host.calls.get(0)).getRangeText().toString());
    }
}
