/*
 * Covers EmbedLayout, which places a registered tweak widget inside a message bubble. setUp pins
 * density to 1, the display size and a bubble radius of 16, and clears the widget registry. It
 * then registers one widget whose session is 618 wide and renders 240 high, plus a PageContext
 * whose cell host records height callbacks. The tests check measuring, attaching (the newest
 * layout takes the session and detaching hands it back), clipped drawing, shifted touches, the
 * placeholder path, loader-gated height animation, and the cases where nothing should happen.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.CharacterStyle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatPreferences;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.PageContext;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.ChatMessageCellHost;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.utils.twidget.TweakSnapshot;
import org.telegram.utils.twidget.TweakThemeHelper;
import org.telegram.utils.twidget.TweakWidget;
import org.telegram.utils.twidget.TweakWidgetLoader;
import org.telegram.utils.twidget.TweakWidgetRegistry;
import org.telegram.utils.twidget.TweakWidgetSession;
import org.telegram.utils.twidget.WidgetHost;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmbedLayoutTest {

    /**
     * The registry key and the embed block's url; they must match for the layout to find the
     * widget.
     */
    private static final String URL = "tweak://widget/clock";

    /** Fills what it may draw and remembers the width and touches it gets. */
    static final class PaintingRenderer extends EmbedRenderer {
        int drawnWidth;
        /**
         * −1 means no touch has been forwarded.
         */
        float touchX = -1;

        PaintingRenderer(EmbedCallbacks callbacks) {
            super(callbacks, 1);
        }

        @Override
        public boolean draw(Canvas canvas, int width) {
            drawnWidth = width;
            canvas.drawColor(Color.RED);
            return false;
        }

        @Override
        public boolean onTouch(MotionEvent event) {
            touchX = event.getX();
            // Consuming the event lets the layout's onTouch report true.
            return true;
        }
    }

    /**
     * Records "animate" or "update" in call order, so each test can check which height path ran.
     */
    private final ArrayList<String> hostCalls = new ArrayList<>();
    private TweakWidget state;
    private TweakWidgetSession session;
    private PageContext page;
    private View host;

    @Before
    public void setUp() {
        // With density 1, dp equals px, so expectations such as 23dp and 2dp read directly as
        // pixels.
        AndroidUtilities.density = 1;
        AndroidUtilities.displaySize.set(1080, 2400);
        ChatPreferences.bubbleRadius = 16;
        // The registry is static, so clearing it keeps widgets and sessions from leaking between
        // tests.
        TweakWidgetRegistry.widgets.clear();
        TweakWidgetRegistry.attachedSessions.clear();
        session = new TweakWidgetSession(1);
        session.width = 618;
        session.renderedHeight = 240;
        state = new TweakWidget();
        state.key = URL;
        state.session = session;
        TweakWidgetRegistry.widgets.put(URL, state);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        host = view;
        page = new PageContext(new TL_iv.RichMessage(), null);
        page.cell = new LinkHandler(activity);
        page.cellHost = new ChatMessageCellHost() {
            @Override
            public void onLinkClick(LinkHandler cell, CharacterStyle span, Object extra, boolean longPress) {
            }

            @Override
            public void onButtonClick(LinkHandler cell, TL_iv.textButton button) {
            }

            @Override
            public void onEmojiClick(AnimatedEmojiSpan emoji) {
            }

            @Override
            public void animateHeightChange(LinkHandler cell, boolean visible, boolean scroll) {
                hostCalls.add("animate");
            }

            @Override
            public void updateHeight(LinkHandler cell, boolean visible, boolean scroll) {
                hostCalls.add("update");
            }
        };
    }

    private EmbedLayout layout() {
        TL_iv.pageBlockEmbed block = new TL_iv.pageBlockEmbed();
        block.url = URL;
        // The padding rect adds 8px above and below, so layout height = rendered height + 16; for
        // example, 240 gives 256.
        return new EmbedLayout(page, new Rect(0, 8, 0, 8), 600, block, true);
    }

    private static MotionEvent event(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    private static Bitmap drawn(EmbedLayout layout) {
        // The bitmap matches the embed's full size, 618 by 256.
        Bitmap bitmap = Bitmap.createBitmap(618, 256, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void embedBlockShowsItsWidgetClippedToTheBubbleAndPassesTouches() {
        TLRPC.Message owner = new TLRPC.Message();
        // A dated message gives the time label a width, which the side inset has to clear.
        owner.date = 1700000000;
        page.message = new MessageObject(0, owner, false, false);
        page.sidePadding = 7;
        EmbedLayout layout = layout();
        assertEquals(618, layout.getEmbedWidth());
        assertEquals(256, layout.getHeight());
        assertEquals("measured", layout.layoutState);
        assertSame(layout, state.layout);
        // The message time is kept clear: 23dp above, and its width plus 22dp beside it.
        assertEquals(23f, session.topInset, 0f);
        assertTrue(session.sideInset > 22);

        PaintingRenderer renderer = new PaintingRenderer(layout);
        layout.renderer = renderer;
        // Attaching pushes the width, theme and renderer into the session and adds it to
        // attachedSessions.
        layout.attach(host);
        assertTrue(layout.attached);
        assertSame(layout, state.activeLayout);
        assertEquals(618, session.width);
        assertArrayEquals(TweakThemeHelper.getTheme(false, null), session.theme);
        assertSame(renderer, session.renderer);
        assertTrue(TweakWidgetRegistry.attachedSessions.contains(session));

        Bitmap bitmap = drawn(layout);
        assertEquals(618, renderer.drawnWidth);
        // The widget is shifted 5px left (sidePadding 7 less 2dp) and cut at its height, with the
        // bubble radius (14) at the top corners and 3 at the bottom ones.
        assertEquals(Color.RED, bitmap.getPixel(309, 120));
        assertEquals(0, bitmap.getPixel(309, 245));
        assertEquals(0, bitmap.getPixel(0, 1));
        assertEquals(0, bitmap.getPixel(609, 2));
        assertEquals(Color.RED, bitmap.getPixel(611, 238));
        // Shifted 5px left, the 618px widget ends at 613, so x 611 is painted and x 615 is clear.
        assertEquals(0, bitmap.getPixel(615, 120));

        // Touches move right by the shift.
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 100, 50);
        assertTrue(layout.onTouch(down));
        assertEquals(105, renderer.touchX, 0f);
        // The caller's event still reads 100 after the call.
        assertEquals(100, down.getX(), 0f);
    }

    @Test
    public void underContentAboveBothTopCornersAreSmall() {
        // With content above, both top corners take the small radius, so pixels at (2,2) and
        // (615,2) are painted.
        page.contentAbove = true;
        EmbedLayout layout = layout();
        layout.renderer = new PaintingRenderer(layout);
        layout.attach(host);
        Bitmap bitmap = drawn(layout);
        assertEquals(Color.RED, bitmap.getPixel(2, 2));
        assertEquals(Color.RED, bitmap.getPixel(615, 2));
    }

    @Test
    public void newestLayoutDrivesTheSessionAndHandsItBackOnDetach() {
        EmbedLayout first = layout();
        // Each attach takes over the session, pushing the previously attached layout off.
        first.attach(host);
        EmbedLayout second = layout();
        second.attach(host);
        assertFalse(first.attached);
        assertTrue(second.attached);
        assertSame(second, state.activeLayout);

        // Detaching the newest layout restores the one before it, together with its renderer.
        second.detach();
        assertFalse(second.attached);
        assertTrue(first.attached);
        assertSame(first, state.activeLayout);
        assertSame(first.renderer, session.renderer);
    }

    @Test
    public void placeholderAsksForItsWidthAndAnOffScreenHeightIsAppliedOnAttach() {
        // A rendered height of 0 means nothing has rendered yet, which sends the layout down the
        // placeholder path.
        session.renderedHeight = 0;
        state.host = new WidgetHost(null);
        page.message = new MessageObject(0, new TLRPC.Message(), false, false);
        // Laying the cell out clears its layout-request flag, so the later isLayoutRequested check
        // shows a new request.
        page.cell.measure(0, 0);
        page.cell.layout(0, 0, 10, 10);
        EmbedLayout layout = layout();
        assertEquals("placeholder", layout.layoutState);
        assertEquals(AndroidUtilities.dp(TweakWidgetRegistry.PLACEHOLDER_HEIGHT), layout.embedHeight);
        // Idling runs the posted request that records the 618px slot and puts the widget in
        // orderedWidgets.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(618, state.slot);
        assertTrue(TweakWidgetRegistry.orderedWidgets.contains(state));

        session.renderedHeight = 300;
        // 300 + 16 = 316. While detached, the change requests a cell layout and marks the message
        // for forceUpdate instead of animating.
        layout.refreshWhenDetached("rendered");
        assertEquals(316, layout.getHeight());
        assertTrue(page.cell.isLayoutRequested());
        assertTrue(page.message.forceUpdate);

        layout.attach(host);
        // On attach, the pending change is applied with one plain update, no animation, and
        // needsForceUpdate is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[update]", hostCalls.toString());
        assertFalse(layout.needsForceUpdate);
    }

    @Test
    public void layoutChangeWaitsForTheLoaderThenAnimatesTheNewHeight() {
        session.loader = new TweakWidgetLoader();
        session.loader.result = new TweakSnapshot();
        EmbedLayout layout = layout();
        layout.attach(host);
        // The loader is not ready, so the layout is not yet marked loaded.
        assertFalse(layout.loaded);

        session.renderedHeight = 280;
        layout.onLayoutChanged();
        // While the loader stays unready, the new 280 height is held back and 240 remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(240, layout.embedHeight);
        session.loader.ready = true;
        // Once the loader is ready, the height moves to 280 through one animated change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(layout.loaded);
        assertEquals(280, layout.embedHeight);
        assertEquals("[animate]", hostCalls.toString());
    }

    @Test
    public void withoutASessionOrAttachOrWhilePopupIsOpenNothingHappens() {
        EmbedLayout layout = layout();
        // Detaching a layout that was never attached leaves the widget's layouts and the attached
        // sessions empty.
        layout.detach();
        assertTrue(state.layouts.isEmpty());
        assertTrue(TweakWidgetRegistry.attachedSessions.isEmpty());

        // Without a session, attach does nothing and no renderer is created.
        state.session = null;
        EmbedLayout unloaded = layout();
        unloaded.attach(host);
        assertFalse(unloaded.attached);
        assertNull(unloaded.renderer);

        state.session = session;
        PaintingRenderer renderer = new PaintingRenderer(layout);
        layout.renderer = renderer;
        layout.attach(host);
        // While a popup is open, touches are refused before reaching the renderer, so touchX stays
        // −1.
        state.popupOpen = true;
        assertFalse(layout.onTouch(event(MotionEvent.ACTION_DOWN, 100, 50)));
        assertEquals(-1, renderer.touchX, 0f);
    }
}
