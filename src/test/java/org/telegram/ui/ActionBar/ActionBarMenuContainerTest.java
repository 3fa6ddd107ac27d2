/*
 * Each test presents a fragment whose view holds a SearchActionBar and an ActionBarMenuContainer
 * that the bar reaches through its overlay provider. Setup also adds an ActionBarMenuItem to the
 * bar's action mode and prepares a popup layout with its own background and padding. While the
 * overlay is open it must take the layout as its child, strip its background, apply its own
 * padding, hide the item's icon and register itself as the bar's open overlay. After closing,
 * every change must be undone and onClosed must fire exactly once; repeated show and dismiss calls
 * must change nothing.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionBarMenuContainerTest {

    private FrameLayout frame;
    private SearchActionBar bar;
    private ActionBarMenuItem item;
    private ActionBarPopupWindow.ActionBarPopupWindowLayout layout;
    /**
     * Counts onClosed callbacks across the test.
     */
    private int closed;

    @Before
    public void openScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                // The views are created inside createView, so they are stored in fields for the
                // tests to reach.
                frame = new FrameLayout(context);
                bar = new SearchActionBar(context, null);
                frame.addView(bar);
                ActionBarMenuContainer overlay = new ActionBarMenuContainer(context);
                frame.addView(overlay);
                // bar.getMenuOverlay() in the tests obtains the overlay through this provider.
                bar.setMenuOverlayProvider(() -> overlay);
                return frame;
            }
        });
        item = new ActionBarMenuItem(activity, R.drawable.msg_actions);
        // The item is placed in the action mode view, which ensureActionMode supplies.
        bar.ensureActionMode().addView(item);
        layout = new ActionBarPopupWindow.ActionBarPopupWindowLayout(activity);
        layout.setBackground(new ColorDrawable(0xff123456));
        // A distinctive colour and padding let the tests confirm that the originals come back
        // after closing.
        layout.setPadding(3, 4, 5, 6);
        // Idling runs the fragment's view creation and the pending layout work before any test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActionBarMenuContainer show() {
        ActionBarMenuContainer overlay = bar.getMenuOverlay();
        // The callback is set before show so that every close during the test is counted.
        overlay.setOnClosed(() -> closed++);
        overlay.show(bar, item, layout);
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    @Test
    public void showsFromItemAndClosesOnOutsideTouch() {
        ActionBarMenuContainer overlay = show();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertSame(overlay, layout.getParent());
        assertNull(layout.getBackground());
        // While open, the layout's padding is replaced: top becomes dp(5) and left becomes 0.
        assertEquals(AndroidUtilities.dp(5), layout.getPaddingTop());
        assertEquals(0, layout.getPaddingLeft());
        assertSame(overlay, bar.getOpenMenuOverlay());
        assertSame(item, bar.overlayAnchor);
        // The item sits outside the menu pill, so the popup does not morph and hides the real icon.
        assertFalse(overlay.isMorphing);
        assertEquals(0f, item.getIconView().getAlpha(), 0f);

        long now = SystemClock.uptimeMillis();
        // A touch at (1, 1) lands outside the menu and must be consumed, which closes the overlay.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(overlay.dispatchTouchEvent(down));
        assertFalse(overlay.isOpen);
        // The close animation runs on drawn frames; detaching ends it and resets everything.
        frame.removeView(overlay);
        assertEquals(View.GONE, overlay.getVisibility());
        // Detaching restores the original background colour and top padding of 4, clears the bar's
        // open overlay and shows the icon again.
        assertEquals(0xff123456, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(4, layout.getPaddingTop());
        assertNull(bar.getOpenMenuOverlay());
        assertEquals(1f, item.getIconView().getAlpha(), 0f);
        assertEquals(1, closed);
        overlay.resetState();
        // A further resetState after closing does not fire onClosed a second time.
        assertEquals(1, closed);
    }

    @Test
    public void repeatedShowAndClosedDismissDoNothing() {
        ActionBarMenuContainer overlay = bar.getMenuOverlay();
        overlay.setOnClosed(() -> closed++);
        // Dismissing an overlay that never opened leaves it gone and fires no callback.
        overlay.dismiss(true);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, closed);

        show();
        // openTime is zeroed, so if the second show on an open overlay did anything it could
        // overwrite the value; it stays 0, and only one saved layout is kept.
        overlay.openTime = 0;
        overlay.show(bar, item, layout);
        assertEquals(0, overlay.openTime);
        assertEquals(1, overlay.savedLayouts.size());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Releasing Back is consumed and closes the overlay.
        assertTrue(overlay.dispatchKeyEvent(back));
        assertFalse(overlay.isOpen);
        overlay.dismiss(false);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, closed);
        // A dismiss on an already dismissed overlay leaves the count at 1.
        overlay.dismiss(false);
        assertEquals(1, closed);
    }
}
