/*
 * Checks that ThemeBinder colours views from a theme key through an ActionBarDelegate as soon as
 * they are bound, and that applyThemeToAll recolours them from the delegate's current answer. A
 * bound view whose text colour was then set directly keeps that colour, and a view never passed to
 * ThemeBinder is left untouched.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeBinderTest {

    /**
     * The delegate reads this field on every call, so changing it stands in for switching the
     * theme.
     */
    private int themeColor = 0xff000000;

    /**
     * Returns the same colour for every key, so each bound view expects whatever themeColor holds.
     */
    private final ActionBarDelegate provider = new ActionBarDelegate() {
        @Override
        public int getColor(int key) {
            return themeColor;
        }
    };

    @Test
    public void themeChangeRecoloursBoundViewsOnly() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView[] views = new TextView[3];
        FrameLayout[] frame = new FrameLayout[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                frame[0] = new FrameLayout(context);
                for (int i = 0; i < 3; i++) {
                    views[i] = new TextView(context);
                    frame[0].addView(views[i]);
                }
                // Binding applies the delegate's colour immediately, which the assertion after
                // presenting checks.
                ThemeBinder.text(views[0], Theme.key_windowBackgroundWhiteBlackText, provider);
                ThemeBinder.text(views[1], Theme.key_windowBackgroundWhiteBlackText, provider);
                // This view is bound and then given a text colour directly.
                views[1].setTextColor(0xff112233);
                views[2].setTextColor(0xff000000);
                ThemeBinder.background(Theme.key_windowBackgroundWhite, frame[0], provider);
                return frame[0];
            }
        });
        assertEquals(0xff000000, views[0].getCurrentTextColor());

        themeColor = 0xffffffff;
        // From here on the delegate answers white, so every view still bound is expected to turn
        // white.
        ThemeBinder.applyThemeToAll(new ActionBarLayout(activity), true);

        assertEquals(0xffffffff, views[0].getCurrentTextColor());
        assertEquals(0xffffffff, ((ColorDrawable) frame[0].getBackground()).getColor());
        // The directly set colour survives the theme change.
        assertEquals(0xff112233, views[1].getCurrentTextColor());
        assertEquals(0xff000000, views[2].getCurrentTextColor());
        // The view was never bound, so it carries no tag under R.id.theme_bind.
        assertNull(views[2].getTag(R.id.theme_bind));
    }
}
