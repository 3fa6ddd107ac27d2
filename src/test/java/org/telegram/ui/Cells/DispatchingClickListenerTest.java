/*
 * Exercises click handling in RadioGroupCell and ExpandableCell by calling performClick on their
 * views directly, with no layout pass.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.RadioButton;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchingClickListenerTest {
    /**
     * Each test instance gets a fresh Activity as the context for its cells.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tappedRadioButtonSelectsItsValue() {
        List<Object> heard = new ArrayList<>();
        // The listener records selectedValue at the moment it runs, so the log shows the value was
        // updated before the listener was called.
        RadioGroupCell cell = new RadioGroupCell(activity, new Object[]{"a", "b", "c"}, "a", v -> heard.add(((RadioGroupCell) v).selectedValue));

        // Child 2 is the button for the third value, "c"; afterwards only that button is checked.
        cell.getChildAt(2).performClick();

        assertEquals("c", cell.selectedValue);
        assertTrue(((RadioButton) cell.getChildAt(2)).isChecked());
        assertFalse(((RadioButton) cell.getChildAt(0)).isChecked());
        assertEquals(List.of("c"), heard);
    }

    @Test
    public void tapExpandsAndCollapsesTheRow() {
        ExpandableCell cell = new ExpandableCell(activity);

        // Each click toggles expanded, so a second click returns it to false.
        cell.performClick();
        assertTrue(cell.expanded);
        cell.performClick();
        assertFalse(cell.expanded);
    }
}
