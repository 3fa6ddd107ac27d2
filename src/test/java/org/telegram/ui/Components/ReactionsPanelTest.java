/*
 * Puts a ReactionsBubblePanel in a host activity with a height of 200 and gives it one emoji
 * reaction and one custom reaction. The test then checks the view type of each item, the text of
 * the first row, the hidden premium lock icon, the expand button's description and width, and that
 * a click expands the panel.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.Premium.PremiumLockView;
import org.telegram.ui.Components.Reactions.ReactionsLayoutInBubble;
import org.telegram.ui.LaunchActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReactionsPanelTest {

    @Test
    public void stripShowsReactionsThenLockThenExpand() {
        LaunchActivity activity = UiTestHost.start();
        ReactionsBubblePanel panel = UiTestHost.show(activity, context -> new ReactionsBubblePanel(context, 0), UiTestHost.MATCH, 200);
        ReactionsLayoutInBubble.VisibleReaction emoji = new ReactionsLayoutInBubble.VisibleReaction();
        emoji.emojicon = "\uD83D\uDC4D";
        ReactionsLayoutInBubble.VisibleReaction custom = new ReactionsLayoutInBubble.VisibleReaction();
        custom.documentId = 5;
        // Two reactions plus both true flags give four items: view types 0 and 3 come before the
        // lock (1) and the expand item (2).
        panel.setReactions(Arrays.asList(emoji, custom), true, true);
        // Idling lets the list lay out its rows, so the child count and the views below are real.
        ShadowLooper.idleMainLooper();

        int[] types = new int[panel.items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = panel.adapter.getItemViewType(i);
        }
        assertArrayEquals(new int[]{0, 3, 1, 2}, types);
        assertEquals(4, panel.listView.getChildCount());
        assertEquals("\uD83D\uDC4D", ((ReactionItemView) panel.listView.getChildAt(0)).emojiView.getText().toString());
        PremiumLockView lock = panel.premiumLockIconView;
        // A scale of 0 means the lock icon is not shown yet.
        assertEquals(0f, lock.getScaleX(), 0f);
        ReactionsContainerLayout.InternalImageView expand = panel.expandButton;
        assertEquals("Expand", expand.getContentDescription().toString());
        // The expand item is expected to be 200 minus dp(12) wide.
        assertEquals(200 - org.telegram.messenger.AndroidUtilities.dp(12), ((FrameLayout) panel.listView.getChildAt(3)).getWidth());

        expand.performClick();
        assertTrue(panel.expanded);
    }
}
