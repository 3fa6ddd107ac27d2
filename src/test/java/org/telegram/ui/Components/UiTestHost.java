/*
 * Test helpers for hosting views. start builds LaunchActivity and runs it through its setup
 * lifecycle. show presents a fragment whose createView wraps the factory's view in a FrameLayout
 * at the requested size, then drains the main looper and returns that view.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.util.function.Function;

/** Starts LaunchActivity and shows a view built by the test in a fragment on top of its stack. */
final class UiTestHost {

    static LaunchActivity start() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    static <T extends View> T show(LaunchActivity activity, Function<Context, T> factory, int width, int height) {
        // A one-element array lets the anonymous fragment hand back the view it builds later,
        // since it can only capture effectively final locals.
        Object[] made = new Object[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                FrameLayout frame = new FrameLayout(context);
                T view = factory.apply(context);
                made[0] = view;
                frame.addView(view, new FrameLayout.LayoutParams(width, height));
                return frame;
            }
        });
        // Runs pending main-thread work so the fragment's createView has run before made[0] is
        // read.
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked") T view = (T) made[0];
        return view;
    }

    static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
}
