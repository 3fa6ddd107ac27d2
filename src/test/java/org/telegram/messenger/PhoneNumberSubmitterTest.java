/*
 * Tests PhoneNumberSubmitter on a LaunchActivity built by Robolectric: submitNumbers formats the
 * phone number into its values and later answers through the callback given to the constructor,
 * while formatPhone is checked on its own.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberSubmitterTest {

    @Test
    public void submitFormatsTheNumberAndRunsBothHalves() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ArrayList<Object[]> answers = new ArrayList<>();
        PhoneNumberSubmitter submitter = new PhoneNumberSubmitter(activity, 0, new TextView(activity), (response, error) -> answers.add(new Object[]{response, error}));
        String[] input = {"(555) 12-3", "x"};

        submitter.submitNumbers(input);

        // Only the first entry is formatted, "(555) 12-3" becoming "+555123"; the caller's array
        // keeps its text, so values is a separate array.
        assertArrayEquals(new String[]{"+555123", "x"}, submitter.values);
        assertArrayEquals(new String[]{"(555) 12-3", "x"}, input);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer arrives later, so the main looper is idled every 10 ms for up to 500 tries,
        // about five seconds.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer, with a null response, is expected, after which the submitter is no
        // longer pending and its progress dialog is hidden.
        assertEquals(1, answers.size());
        assertNull(answers.get(0)[0]);
        assertFalse(submitter.pending);
        assertFalse(submitter.progressDialog.isShowing());
    }

    @Test
    public void formatPhoneKeepsDigitsOnly() {
        // The expected outputs fit a "+" followed by the digits, and an empty string when the
        // input has no digits at all.
        assertEquals("", PhoneNumberSubmitter.formatPhone(null));
        assertEquals("", PhoneNumberSubmitter.formatPhone("-- ()"));
        assertEquals("+12", PhoneNumberSubmitter.formatPhone("+1 (2)"));
    }
}
