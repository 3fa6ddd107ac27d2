/*
 * Exercises small layout and animation helpers hosted in a started LaunchActivity. UiTestHost.show
 * builds each view from a context factory at a given width and height. The tests measure custom
 * frame layouts and a decorated horizontal list, follow AnimatedShownFrameLayout's fade and its
 * onShownChanged reports, check BoostHeaderSheet's header height in both orientations, and watch
 * ChatItemsView create and rebind pages by item type.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Premium.boosts.BoostHeaderSheet;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LayoutHelpersTest {

    @Test
    public void framesAndDecorationsSizeTheirChildren() {
        LaunchActivity activity = UiTestHost.start();
        FrameLayout parent = UiTestHost.show(activity, context -> {
            FrameLayout frame = new FrameLayout(context);
            // The 25 px top and bottom padding shrinks the space the first child is measured
            // against.
            frame.setPadding(0, 25, 0, 25);
            MinusHeightFrameLayout minus = new MinusHeightFrameLayout(context);
            minus.setMinusHeight(100);
            minus.setMinusPadding(true);
            frame.addView(minus);
            FixedWidthFrameLayout fixed = new FixedWidthFrameLayout(context);
            frame.addView(fixed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 10));
            // The third child is a horizontal list of two 50×50 cells, used to read the spacing
            // that the decoration adds.
            RecyclerListView list = new RecyclerListView(context);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.addItemDecoration(new HorizontalSpacingDecoration());
            list.setAdapter(new RecyclerView.Adapter<RecyclerListView.Holder>() {
                @Override
                public RecyclerListView.Holder onCreateViewHolder(ViewGroup p, int viewType) {
                    View cell = new View(context);
                    cell.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                    return new RecyclerListView.Holder(cell);
                }

                @Override
                public void onBindViewHolder(RecyclerListView.Holder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 2;
                }
            });
            frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return frame;
        }, UiTestHost.MATCH, 800);
        // A second pass, as a layout does once the parent knows its height.
        parent.forceLayout();
        // The child has to be marked as well, or measure could reuse its cached size from the
        // first pass.
        parent.getChildAt(0).forceLayout();
        parent.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // From the exact 800 height, take away the two 25 px paddings and then minusHeight 100:
        // 800 − 50 − 100 = 650.
        assertEquals(650, parent.getChildAt(0).getMeasuredHeight());
        // FixedWidthFrameLayout was added with WRAP_CONTENT width, yet it measures to the full
        // parent width.
        assertEquals(parent.getMeasuredWidth(), parent.getChildAt(1).getMeasuredWidth());
        RecyclerListView list = (RecyclerListView) parent.getChildAt(2);
        assertEquals(AndroidUtilities.dp(4), list.getChildAt(0).getLeft());
        // The first cell starts at dp(4). The second starts at dp(4) + 50 + 2·dp(4), so the
        // decoration puts twice dp(4) between the cells.
        assertEquals(50 + AndroidUtilities.dp(4) * 3, list.getChildAt(1).getLeft());
    }

    @Test
    public void hidingFadesOutFromTheShownState() {
        AnimatedShownFrameLayout frame = UiTestHost.show(UiTestHost.start(), context -> new AnimatedShownFrameLayout(context) {
            @Override
            public void onShownChanged(boolean shown) {
            }
        }, UiTestHost.MATCH, 100);
        // The frame starts fully shown, so the hide must begin from alpha 1.
        frame.setShown(1f);
        frame.animateShown(false);
        // Half way through the 320 ms the hide fades from 1, not from 0.
        frame.animator.setCurrentPlayTime(160);
        // Expected alpha is 1 minus the DEFAULT curve at fraction 0.5. The 0.01 tolerance absorbs
        // float rounding.
        assertEquals(1f - Interpolators.DEFAULT.getInterpolation(0.5f), frame.getAlpha(), 0.01f);
    }

    @Test
    public void showingDuringAHideReportsOnlyTheNewState() {
        StringBuilder reported = new StringBuilder();
        AnimatedShownFrameLayout frame = UiTestHost.show(UiTestHost.start(), context -> new AnimatedShownFrameLayout(context) {
            @Override
            public void onShownChanged(boolean shown) {
                reported.append(shown).append(' ');
            }
        }, UiTestHost.MATCH, 100);
        // The frame reverses to shown before the hide finishes, and ending the animator must
        // report only true, never the abandoned false.
        frame.animateShown(false);
        frame.animateShown(true);
        frame.animator.end();
        assertEquals("true ", reported.toString());
    }

    @Test
    public void springNeedsItsAnimationAndSheetHeaderFollowsOrientation() {
        LaunchActivity activity = UiTestHost.start();
        TranslationSpring spring = TranslationSpring.create(new View(activity));
        // A freshly created TranslationSpring is expected to throw NullPointerException from
        // animateTranslationY.
        assertThrows(NullPointerException.class, () -> spring.animateTranslationY(10));

        BoostHeaderSheet sheet = new BoostHeaderSheet(activity, null, 0);
        assertEquals(AndroidUtilities.dp(54), sheet.getHeaderHeight());
        // Switching qualifiers to landscape changes the configuration, and only a sheet built
        // afterwards reports dp(48).
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(AndroidUtilities.dp(48), new BoostHeaderSheet(activity, null, 0).getHeaderHeight());
    }

    @Test
    public void chatPagesAreMadeByTypeAndRefreshedOnBind() {
        LaunchActivity activity = UiTestHost.start();
        ChatItemsView pager = UiTestHost.show(activity, ChatItemsView::new, UiTestHost.MATCH, UiTestHost.MATCH);
        // Two items of type 1, then one of type 2.
        pager.state.items.add(new ChatItem(1));
        pager.state.items.add(new ChatItem(1));
        pager.state.items.add(new ChatItem(2));
        pager.setPosition(0);
        ChatItemPage first = (ChatItemPage) pager.getChildAt(0);
        // Moving to the second type-1 item reuses the same page and binds it again, so
        // refreshCount is 2, one per bind.
        pager.setPosition(1);
        assertEquals(first, pager.getChildAt(0));
        assertEquals(2, first.refreshCount);
        pager.setPosition(2);
        // The type-2 item gets a page made for its own type.
        assertEquals(2, ((ChatItemPage) pager.getChildAt(0)).type);
        assertEquals(3, pager.adapter.getItemCount());
    }
}
