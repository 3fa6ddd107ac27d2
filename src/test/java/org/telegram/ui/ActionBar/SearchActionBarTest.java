/*
 * Covers SearchActionBar's title, back button, search and action mode inside a presented fragment.
 * A SearchListener records its callbacks into heard, and a global observer counts
 * actionModeToggled notifications. Search opens only when a search item is set, its listener
 * allows expanding and action mode is not active. Action mode starts only after ensureActionMode.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActionBarTest {

    private SearchActionBar bar;
    private final ArrayList<String> heard = new ArrayList<>();
    /**
     * Incremented once for each actionModeToggled notification posted on the global
     * NotificationCenter.
     */
    private int toggles;

    @Before
    public void openScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                FrameLayout frame = new FrameLayout(context);
                bar = new SearchActionBar(context, null);
                frame.addView(bar);
                return frame;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        NotificationCenter.getGlobalInstance().addObserver(new NotificationObserver() {
            @Override
            public void didReceivedNotification(int id, int account, Object... args) {
                toggles++;
            }
        }, NotificationCenter.actionModeToggled);
    }

    /**
     * canExpand decides whether openSearch may succeed for the item using this listener.
     */
    private SearchListener listener(boolean canExpand) {
        return new SearchListener() {
            @Override
            public boolean canExpand() {
                return canExpand;
            }

            @Override
            public void onSearchExpand() {
                heard.add("expand");
            }

            @Override
            public void onTextChanged(EditText editText) {
                heard.add(editText.getText().toString());
            }

            @Override
            public void onSearchCollapse() {
                heard.add("collapse");
            }
        };
    }

    @Test
    public void titleSearchAndActionMode() {
        bar.setTitle("Chats");
        assertEquals("Chats", bar.getTitle());
        bar.setBackButtonImage(R.drawable.msg_arrowright);
        assertEquals(View.VISIBLE, bar.getBackButton().getVisibility());

        ActionBarPillMenu menu = bar.createMenu();
        ActionBarSearchItem item = new ActionBarSearchItem(bar.getContext(), R.drawable.msg_clear, listener(true));
        menu.addView(item);
        bar.setSearchItem(item);
        // Opening succeeds because an item is set and its listener allows expanding; the container
        // must then be fully visible and the title hidden.
        assertTrue(bar.openSearch(false, false));
        assertEquals(View.VISIBLE, bar.searchContainer.getVisibility());
        assertEquals(1f, bar.searchContainer.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, bar.titleContainer.getVisibility());
        // The clear button stays disabled while the field is empty and is enabled once text is
        // typed.
        assertFalse(bar.clearButton.isEnabled());

        bar.getSearchField().setText("ann");
        assertTrue(bar.clearButton.isEnabled());
        // Clicking clear empties the field, which reports another onTextChanged with empty text.
        bar.clearButton.performClick();
        assertEquals("", bar.getSearchField().getText().toString());
        bar.closeSearch(false);
        assertEquals(View.VISIBLE, bar.titleContainer.getVisibility());
        // The recorded order is an empty text change, the expand, "ann" as typed, the empty text
        // after clearing, and the collapse.
        assertEquals("[, expand, ann, , collapse]", heard.toString());

        bar.ensureActionMode();
        // ensureActionMode has to come before startActionMode; this start produces the first
        // toggle.
        bar.startActionMode();
        bar.setActionModeTitle(3, false);
        assertEquals("3", bar.getActionModeTitle().getText().toString());
        assertEquals(1, toggles);
        assertTrue(bar.isActionModeActive());
    }

    @Test
    public void searchAndActionModeRefusals() {
        // No search item: nothing opens.
        assertFalse(bar.openSearch(false, false));
        // Action mode before ensureActionMode does nothing.
        bar.startActionMode();
        assertFalse(bar.isActionModeActive());
        assertEquals(0, toggles);

        ActionBarSearchItem refusing = new ActionBarSearchItem(bar.getContext(), 0, listener(false));
        bar.setSearchItem(refusing);
        assertFalse(bar.openSearch(false, false));
        // A refused open builds no search container.
        assertNull(bar.searchContainer);

        bar.setSearchItem(new ActionBarSearchItem(bar.getContext(), 0, listener(true)));
        bar.ensureActionMode();
        bar.startActionMode();
        // While action mode is active, search refuses to open even with a listener that allows it.
        assertFalse(bar.openSearch(false, false));
        bar.stopActionMode();
        // Start and stop each post a toggle, so the count reaches 2.
        assertEquals(2, toggles);
        assertTrue(bar.openSearch(false, false));
    }
}
