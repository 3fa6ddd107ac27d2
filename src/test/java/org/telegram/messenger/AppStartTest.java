/*
 * Starts LaunchActivity under Robolectric and checks that the application context is published in
 * both ApplicationContextHolder fields and that the fragment container is visible. Presenting a
 * fragment must build its view, make it the last fragment and put that view first in the
 * container.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsContextAndShowsPresentedFragment() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(ApplicationContextHolder.applicationContext);
        assertSame(ApplicationContextHolder.applicationContext, ApplicationContextHolder.context);
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());

        // A minimal fragment whose view is an empty FrameLayout, which is enough for
        // presentFragment to have something to attach.
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        assertSame(fragment, LaunchActivity.getLastFragment());
        assertSame(fragment.fragmentView, activity.fragmentContainer.getChildAt(0));
        // Prints the container's child count and its top fragment to the test log; nothing is
        // asserted on this output.
        System.out.println("LaunchActivity shows " + activity.fragmentContainer.getChildCount()
                + " fragment view(s), top: " + LaunchActivity.getLastFragment());
    }
}
