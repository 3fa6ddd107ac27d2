/*
 * Renders ChoiceAdapter and ItemsAdapter in a RecyclerListView and checks their rows. Row 0 is a
 * disabled 56dp header, followed by one OptionCell per option. An option's radio button is checked
 * when it matches MessagesController's selectedOption. Taps are sent as a down/up pair at a row's
 * centre to see which positions reach the click listener.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SelectableOption;
import org.telegram.ui.Cells.OptionCell;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooserListTest {

    /**
     * Row indexes count the header, so option n sits at child n + 1.
     */
    private static boolean checked(RecyclerListView list, int row) {
        return ((OptionCell) list.getChildAt(row)).radioButton.isChecked();
    }

    /**
     * Aims at the row's centre in list coordinates, with the up event 50 ms after the down event.
     */
    private static void tap(View list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void chooserChecksTheSelectedOption() {
        LaunchActivity activity = UiTestHost.start();
        ChooserController controller = new ChooserController();
        controller.options.add(new SelectableOption(5, "A"));
        controller.options.add(new SelectableOption(-2, "B"));
        // With no selected option, the test expects row 2, the option with id −2, to be checked.
        MessagesController.getInstance(0).selectedOption = null;
        RecyclerListView list = UiTestHost.show(activity, context -> {
            RecyclerListView rv = new RecyclerListView(context);
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(new ChoiceAdapter(controller, context));
            return rv;
        }, UiTestHost.MATCH, UiTestHost.MATCH);

        // One header row plus the two options.
        assertEquals(3, list.getChildCount());
        assertEquals(AndroidUtilities.dp(56), list.getChildAt(0).getHeight());
        assertFalse(((ChoiceAdapter) list.getAdapter()).isEnabled(list.getChildViewHolder(list.getChildAt(0))));
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));

        int[] tapped = {-1, -1};
        // The first click fills slot 0 and any later click fills slot 1.
        list.setOnItemClickListener((view, position) -> tapped[tapped[0] < 0 ? 0 : 1] = position);
        tap(list, list.getChildAt(2));
        tap(list, list.getChildAt(0));
        assertEquals(2, tapped[0]);
        // The header row is disabled, so its tap never reaches the listener and slot 1 stays −1.
        assertEquals(-1, tapped[1]);

        MessagesController.getInstance(0).selectedOption = controller.options.get(0);
        list.getAdapter().notifyDataSetChanged();
        // Idling runs the rebind from notifyDataSetChanged before the radios are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 2));
    }

    @Test
    public void checksOffAndEmptyLists() {
        LaunchActivity activity = UiTestHost.start();
        ChooserController controller = new ChooserController();
        // With showSelection off, the single item in ItemsAdapter gives a header plus one row
        // whose radio stays unchecked.
        controller.showSelection = false;
        RecyclerListView list = UiTestHost.show(activity, context -> {
            RecyclerListView rv = new RecyclerListView(context);
            rv.setLayoutManager(new LinearLayoutManager(context));
            ItemsAdapter adapter = new ItemsAdapter(controller, context);
            adapter.items.add(new SelectableOption(-2, "B"));
            rv.setAdapter(adapter);
            return rv;
        }, UiTestHost.MATCH, UiTestHost.MATCH);
        assertEquals(2, list.getChildCount());
        assertFalse(checked(list, 1));

        // With no options or items, both adapters report zero rows, not even a header.
        assertEquals(0, new ChoiceAdapter(new ChooserController(), activity).getItemCount());
        assertEquals(0, new ItemsAdapter(controller, activity).getItemCount());
    }
}
