/*
 * Exercises ChatInputView's caption length watcher with a 1024-character limit. The counter stays
 * hidden for short text. Near the limit it shows the characters left in the secondary colour. Past
 * the limit it shows a negative count in the error colour and clears captionLengthValid. The last
 * check is that the first typed character refreshes the media selection count.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptionWatcherTest {

    /**
     * Builds exactly count characters with a space at every tenth position, so long captions still
     * contain word breaks.
     */
    private static String chars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i % 10 == 9 ? ' ' : 'a');
        }
        return builder.toString();
    }

    @Test
    public void counterShowsWhatIsLeftAndFlagsAnOverrun() {
        LaunchActivity activity = UiTestHost.start();
        ChatInputView input = UiTestHost.show(activity, ChatInputView::new, UiTestHost.MATCH, UiTestHost.WRAP);
        input.createCaptionViews(1024);

        input.captionInput.getEditText().setText("short");
        // Idling the main looper runs any posted update before the hidden counter is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, input.captionLimitView.getVisibility());
        assertTrue(input.textStateButton.active);

        input.captionInput.getEditText().setText(chars(930));
        assertEquals(View.VISIBLE, input.captionLimitView.getVisibility());
        // 1024 − 930 = 94 characters left.
        assertEquals("94", input.captionLimitView.getText().toString());
        assertTrue(input.captionLengthValid);
        assertEquals(Theme.getColor(Theme.secondaryTextColorKey), input.captionLimitView.getTextColor());

        input.captionInput.getEditText().setText(chars(1030));
        // 1024 − 1030 = −6, an overrun of six.
        assertEquals("-6", input.captionLimitView.getText().toString());
        assertEquals(Theme.getColor(Theme.errorTextColorKey), input.captionLimitView.getTextColor());
        assertFalse(input.captionLengthValid);
        assertEquals(1030, input.captionLength);
    }

    @Test
    public void theFirstCharacterRefreshesTheSelectedCount() {
        LaunchActivity activity = UiTestHost.start();
        ChatInputView input = UiTestHost.show(activity, ChatInputView::new, UiTestHost.MATCH, UiTestHost.WRAP);
        input.createCaptionViews(1024);
        // Set after createCaptionViews so the watcher finds the selection view when the text
        // changes.
        input.mediaSelectionView = new MediaSelectionView(activity);
        input.captionInput.getEditText().setText("a");
        assertEquals("0", ((TextView) input.mediaSelectionView.getChildAt(0)).getText().toString());
    }
}
