/*
 * Tests small listener and runnable classes against plain Android views and animators. One case
 * clears an overlay's animator field on end, and another applies a translation only when an
 * animation is not cancelled. Others scroll a chat list to its newest end in either layout
 * direction, turn nested scrolling off on a size change, and open a tapped link. The list helper
 * returns a RecyclerView that is already measured and laid out, so scroll offsets are real
 * numbers.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;

@RunWith(RobolectricTestRunner.class)
public class SmallListenersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void endedAnimationsClearTheirOverlayField() {
        AnimatedOverlay overlay = new AnimatedOverlay(activity);
        ValueAnimator primary = ValueAnimator.ofFloat(0, 1);
        ValueAnimator secondary = ValueAnimator.ofFloat(0, 1);
        overlay.primaryAnimator = primary;
        overlay.secondaryAnimator = secondary;
        // The index picks which overlay field the listener clears: 0 for primary, 1 for secondary.
        primary.addListener(new AnimatorClearListener(overlay, 0));
        secondary.addListener(new AnimatorClearListener(overlay, 1));

        primary.start();
        primary.end();
        assertNull(overlay.primaryAnimator);
        // Ending the primary animation leaves the secondary field alone.
        assertSame(secondary, overlay.secondaryAnimator);
        secondary.start();
        secondary.end();
        assertNull(overlay.secondaryAnimator);
    }

    @Test
    public void translationIsAppliedOnlyWhenNotCancelled() {
        TranslatingLayout layout = new TranslatingLayout(activity);
        View ended = new View(activity);
        View cancelled = new View(activity);
        ValueAnimator first = ValueAnimator.ofFloat(0, 1);
        ValueAnimator second = ValueAnimator.ofFloat(0, 1);
        first.addListener(new CancelAwareTranslateListener(layout, ended, 30));
        second.addListener(new CancelAwareTranslateListener(layout, cancelled, 30));

        first.start();
        first.end();
        second.start();
        // ValueAnimator.cancel() calls onAnimationCancel and then onAnimationEnd, so the listener
        // has to tell the two apart to skip the translation.
        second.cancel();

        assertEquals(30, ended.getTranslationX(), 0);
        assertEquals(0, cancelled.getTranslationX(), 0);
    }

    @Test
    public void chatListScrollsToTheNewestEnd() {
        // 2000 px of content in a 600 px view gives 20 rows and a largest scroll offset of 1400.
        ChatListController controller = new ChatListController(list(2000, 600));
        RecyclerView listView = controller.listView;
        listView.scrollBy(0, 1200);

        new ChatScrollRunnable(controller, 1).run();
        // From 1200 the runnable scrolls to the bottom, 1400.
        assertEquals(1400, listView.computeVerticalScrollOffset());

        controller.settings.layout.reversed = true;
        // Scrolling back to 400 first makes the reversed jump to the top, 0, a visible change.
        listView.scrollBy(0, -1000);
        new ChatScrollRunnable(controller, 1).run();
        assertEquals(0, listView.computeVerticalScrollOffset());
    }

    @Test
    public void nestedScrollIsTurnedOffOnceThePanelOpens() {
        RecyclerListView listView = new RecyclerListView(activity);
        listView.setNestedScrollingEnabled(true);
        ScrollContainer container = new ScrollContainer(listView);
        SizeChangeListener listener = new SizeChangeListener(container);

        // A size of dp(20) leaves nested scrolling on.
        listener.onSizeChanged(AndroidUtilities.dp(20), false);
        assertTrue(listView.isNestedScrollingEnabled());
        listener.onSizeChanged(AndroidUtilities.dp(200), false);
        assertFalse(listView.isNestedScrollingEnabled());
        assertTrue(container.nestedScrollDisabled);
        listView.setNestedScrollingEnabled(true);
        // After the container's flag is set, a larger size does not turn nested scrolling off
        // again, even though it was switched back on.
        listener.onSizeChanged(AndroidUtilities.dp(300), false);
        assertTrue(listView.isNestedScrollingEnabled());
    }

    @Test
    public void tappedLinkOpensItsAddress() {
        org.telegram.ui.Cells.LinkHandler cell = new org.telegram.ui.Cells.LinkHandler(activity);

        new org.telegram.ui.Cells.LinkSpanClickHandler(cell, cell).onLinkClick(new URLSpanNoUnderline("https://example.org/a"));

        android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The started Intent carries the span's URL as its data.
        assertEquals("https://example.org/a", opened.getDataString());
    }

    /** A vertical list of rows 100 px high, laid out in the given height. */
    private RecyclerView list(int contentHeight, int height) {
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // One row for each full 100 px of content, so 2000 gives 20 rows.
                return contentHeight / 100;
            }
        });
        // Exact measure and layout at 400 by height create the rows, so scrollBy and
        // computeVerticalScrollOffset work without a window.
        listView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 400, height);
        return listView;
    }
}
