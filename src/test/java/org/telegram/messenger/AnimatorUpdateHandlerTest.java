/*
 * Checks that AnimatorUpdateHandler passes each animator frame on to its target. With mode 0, an
 * ARGB animation paints both the input view's background and the window's navigation bar. With
 * mode 2, a float animation sets a SpoilerAnimator's progress.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.ChatInputView;
import org.telegram.ui.Components.InputHolder;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AnimatorUpdateHandlerTest {

    @Test
    public void framesReachThePanelColourAndTheSpoiler() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        InputHolder holder = new InputHolder();
        holder.view = new ChatInputView(activity);
        ValueAnimator colors = ValueAnimator.ofArgb(0xff000000, 0xff2196f3);
        colors.addUpdateListener(new AnimatorUpdateHandler(holder, activity.getWindow(), 0));
        // Jumping to fraction 1 fires one update with the end colour, so both targets must hold
        // exactly that value and not an in-between shade.
        colors.setCurrentFraction(1f);
        assertEquals(0xff2196f3, ((ColorDrawable) holder.view.getBackground()).getColor());
        assertEquals(0xff2196f3, activity.getWindow().getNavigationBarColor());

        SpoilerAnimator spoiler = new SpoilerAnimator();
        ValueAnimator reveal = ValueAnimator.ofFloat(0f, 1f);
        reveal.addUpdateListener(new AnimatorUpdateHandler(spoiler, new View(activity), 2));
        // At fraction 0.5 a 0-to-1 animator yields 0.5, which must arrive unchanged; hence the
        // zero tolerance.
        reveal.setCurrentFraction(0.5f);
        assertEquals(0.5f, spoiler.progress, 0f);
    }
}
