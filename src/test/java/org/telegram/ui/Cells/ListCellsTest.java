/*
 * Builds several kinds of list cells inside a presented fragment, lets layout run, then checks
 * their texts, visibility, heights, theme colors and drawables. All cells sit in a vertical
 * LinearLayout, so each is measured with a real height. A RadioCellOwner subclass counts
 * invalidate calls to show that a RadioHolder redraws its parent when checked.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DraftInfo;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarTextCellView;
import org.telegram.ui.Components.EmojiLinkTextView;
import org.telegram.ui.Components.TitleTextView;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ListCellsTest {

    /**
     * Reads the text of the child at index, which must be a TextView.
     */
    private static String text(FrameLayout cell, int index) {
        return ((TextView) cell.getChildAt(index)).getText().toString();
    }

    @Test
    public void cellsShowTheirRows() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The fragment fills this array while creating its view, so the test can reach the cells
        // afterwards.
        View[] cells = new View[8];
        // One-element counter, so it can be changed from inside the anonymous owner class.
        int[] ownerRedraws = new int[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                android.widget.LinearLayout list = new android.widget.LinearLayout(context);
                list.setOrientation(android.widget.LinearLayout.VERTICAL);
                AdBlockerAppCell app = new AdBlockerAppCell(context);
                // The app info has an empty second field and a null third; the second text view
                // then reads Unknown and the image still gets a drawable.
                app.bindApp(new AdBlockerAppInfo("Reader", "", null));
                DraftCell draft = new DraftCell(context, false, null);
                draft.bind(new DraftInfo("Ann", "See you"), true);
                // The true flag is the only difference from the draft above, and it makes child 3
                // visible instead of GONE.
                DraftCell profileDraft = new DraftCell(context, true, null);
                cells[0] = app;
                cells[1] = draft;
                cells[2] = profileDraft;
                cells[3] = new DividerView(context, null);
                // Cell 4 is built with true and cell 5 with false; the flag chooses between a
                // three-line links view with a TitleTextView and a single EmojiLinkTextView with
                // no links view.
                cells[4] = new AvatarTextCellView(context, true, null);
                cells[5] = new AvatarTextCellView(context, false, null);
                // Overriding invalidate counts redraw requests made on the owner.
                RadioCellOwner owner = new RadioCellOwner(context) {
                    @Override
                    public void invalidate() {
                        ownerRedraws[0]++;
                        super.invalidate();
                    }
                };
                owner.addView(new RadioHolder(owner, context));
                cells[6] = owner;
                TooManyCommunitiesCell limit = new TooManyCommunitiesCell(context);
                limit.setMessageText("Leave some groups first.");
                cells[7] = limit;
                for (View cell : cells) {
                    list.addView(cell);
                }
                return list;
            }
        });
        // Running the main looper completes the pending layout so heights are set.
        ShadowLooper.idleMainLooper();

        AdBlockerAppCell app = (AdBlockerAppCell) cells[0];
        assertEquals("Reader", text(app, 0));
        assertEquals("Unknown", text(app, 1));
        assertNotNull(((ImageView) app.getChildAt(2)).getDrawable());
        // The app row is 68 dp plus one pixel, and it draws itself rather than skipping onDraw.
        assertEquals(AndroidUtilities.dp(68) + 1, app.getHeight());
        assertFalse(app.willNotDraw());

        DraftCell draft = (DraftCell) cells[1];
        assertEquals("Ann", text(draft, 0));
        assertEquals("See you", text(draft, 1));
        assertEquals(AndroidUtilities.dp(64), draft.getHeight());
        assertEquals(View.GONE, draft.getChildAt(3).getVisibility());
        assertEquals(View.VISIBLE, ((DraftCell) cells[2]).getChildAt(3).getVisibility());

        // The divider is 16 dp plus one pixel tall.
        assertEquals(1 + AndroidUtilities.dp(16), cells[3].getHeight());

        AvatarTextCellView twoLine = (AvatarTextCellView) cells[4];
        assertEquals(3, twoLine.linksTextView.getMaxLines());
        assertTrue(twoLine.textView instanceof TitleTextView);
        AvatarTextCellView oneLine = (AvatarTextCellView) cells[5];
        assertNull(oneLine.linksTextView);
        assertTrue(oneLine.textView instanceof EmojiLinkTextView);
        // The one-line variant takes the notice theme colors for its text and for a ColorDrawable
        // background.
        assertEquals(Theme.getColor(Theme.noticeTextKey), oneLine.textView.getCurrentTextColor());
        assertEquals(Theme.getColor(Theme.noticeBackgroundKey), ((ColorDrawable) oneLine.getBackground()).getColor());

        TooManyCommunitiesCell limit = (TooManyCommunitiesCell) cells[7];
        // The title text comes from the cell itself; only the message is set by the caller.
        assertEquals("Too many communities", ((TextView) limit.getChildAt(0)).getText().toString());
        assertEquals("Leave some groups first.", limit.messageTextView.getText().toString());
        // Child 2 is a FrameLayout whose first child is an image with a drawable.
        assertNotNull(((ImageView) ((FrameLayout) limit.getChildAt(2)).getChildAt(0)).getDrawable());

        // Counting from the current value ignores redraws made during layout; checking without
        // animation must then invalidate the owner exactly once.
        int before = ownerRedraws[0];
        ((RadioHolder) ((FrameLayout) cells[6]).getChildAt(0)).setChecked(true, false);
        assertEquals(before + 1, ownerRedraws[0]);
    }
}
