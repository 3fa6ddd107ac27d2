/*
 * Exercises ViewHelper's static helpers. They include pure calculations and string checks, a call
 * that sets a TextView's text from a string resource together with its size in one step, and
 * release, which must reject null with IllegalArgumentException.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {

    @Test
    public void helpersComputeAndSetTheViewInOneCall() {
        assertEquals(6f, ViewHelper.clamp(5, 3, 6, 0), 0f);
        assertEquals(23, ViewHelper.divideRemaining(100, 10, 20, 3));
        assertTrue(ViewHelper.containsConcatenated(" ", "bob", "alice bob"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The first argument is null, the text comes from the string resource id, and the size is
        // given in SP units.
        ViewHelper.setTextAndSize(null, R.string.QuickLinksBots, view, TypedValue.COMPLEX_UNIT_SP, 18f);
        assertEquals("Bots", view.getText().toString());
        // getTextSize reports pixels, so the expected value converts 18 sp with the display's
        // scaledDensity; the tolerance absorbs float rounding.
        assertEquals(18f * view.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }

    @Test
    public void releasingAnUnknownResourceThrows() {
        assertThrows(IllegalArgumentException.class, () -> ViewHelper.release(null));
    }
}
