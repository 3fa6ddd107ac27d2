/*
 * Checks a UI-thread action object that acts on a fragment according to its numeric code: code 6
 * opens the theme screen directly, and code 3 shows the download-queue error notice in the
 * activity's content. A real LaunchActivity is built and a bare fragment presented, so the actions
 * have a navigation stack to work on.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ThemeActivity;

@RunWith(RobolectricTestRunner.class)
public class FragmentActionRunnableTest {

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string; groups are
     * walked child by child, and any other view is a miss.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void themeScreenOpensDirectlyAndQueueErrorShowsANotice() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);

        AndroidUtilities.runOnUIThread(new FragmentActionRunnable(fragment, 6));
        // Drains the main looper so the posted action runs and presents its screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The opened screen is now the top fragment.
        ThemeActivity theme = (ThemeActivity) LaunchActivity.getLastFragment();
        assertTrue(theme.openedDirectly);
        assertEquals(0, theme.currentType);
        // The theme screen opens with type 0 and mode -1, and its view has already been created.
        assertEquals(-1, theme.mode);
        assertNotNull(theme.fragmentView);

        // Run straight on the test thread, code 3 needs no looper step before its notice appears.
        new FragmentActionRunnable(theme, 3).run();
        assertTrue(shows(activity.findViewById(android.R.id.content), activity.getString(R.string.DownloadManagerAddError)));
    }
}
