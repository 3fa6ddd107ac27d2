/*
 * Tests PeerSelectorView, a bar of peer avatars with a list that can be expanded. setUp registers
 * a bot user 1, a plain user 2 and a megagroup 3 for the selected account. It then replaces the
 * dialog list with dialogs 1, 4, 2 and −3, where 4 has no known user. open presents a fragment
 * that hosts the view, attaches a delegate that logs every callback into heard, and idles the main
 * looper so layout is done before the asserts. The tests check filtering by dialog or member type,
 * expansion and its callbacks, tap handling and resizing.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.GlassBackgrounds;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.Arrays;

import themes.ThemeDrawableFactory;

@RunWith(RobolectricTestRunner.class)
public class PeerSelectorViewTest {

    private LaunchActivity activity;
    /**
     * Delegate callbacks are appended in the order they arrive, so sequences can be compared
     * directly.
     */
    private final ArrayList<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        TLRPC.User bot = user(1, true);
        TLRPC.User ann = user(2, false);
        controller.putUser(bot, false);
        controller.putUser(ann, false);
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 3;
        group.megagroup = true;
        group.title = "Group";
        controller.putChat(group, false);
        // Clears earlier dialogs so the list holds only these four, in this order. −3 is the
        // group's dialog id.
        controller.allDialogs.clear();
        for (long id : new long[]{1, 4, 2, -3}) {
            TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
            dialog.id = id;
            controller.allDialogs.add(dialog);
        }
        // Static settings, reset before each test so no test depends on values left by another.
        AppPreferences.chatBarsCount = 5;
        AppPreferences.chatBarsRecentCloud = false;
    }

    private static TLRPC.User user(long id, boolean bot) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.bot = bot;
        user.first_name = "User" + id;
        return user;
    }

    private PeerSelectorView open(int type) {
        // A one-slot array lets the anonymous fragment hand the view it creates back to this
        // method.
        PeerSelectorView[] view = new PeerSelectorView[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                FrameLayout frame = new FrameLayout(context);
                view[0] = new PeerSelectorView(context, false, type, null, ThemeDrawableFactory.create(null), new GlassBackgrounds.PlainGlassFactory());
                frame.addView(view[0]);
                return frame;
            }
        });
        view[0].setDelegate(new PeerSelectorDelegate() {
            @Override
            public void onExpandStart(boolean expanded, boolean animated) {
                heard.add("start " + expanded);
            }

            @Override
            public void onExpandEnd() {
                heard.add("end");
            }

            @Override
            public void onPeerClick(long dialogId) {
                heard.add("peer " + dialogId);
            }

            @Override
            public boolean onPeerLongClick(View v, long dialogId) {
                return false;
            }

            @Override
            public void onButtonLongClick() {
            }
        });
        // Runs the queued work that creates and lays out the fragment's view, so view[0] is set
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return view[0];
    }

    private static ArrayList<Long> ids(PeerSelectorView view) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TLRPC.Dialog dialog : view.dialogs) ids.add(dialog.id);
        return ids;
    }

    @Test
    public void dialogsByTypeAndExpanding() {
        PeerSelectorView view = open(0);
        // Dialog 4 has no known user, so it is skipped.
        view.setDialogsType(-2);
        // −2 keeps the non-bot user 2, −5 keeps the megagroup −3, and −1 keeps all three known
        // peers in dialog order.
        assertEquals(Arrays.asList(2L), ids(view));
        view.setDialogsType(-5);
        assertEquals(Arrays.asList(-3L), ids(view));
        view.setDialogsType(-1);
        assertEquals(Arrays.asList(1L, 2L, -3L), ids(view));
        // One adapter item per listed dialog.
        assertEquals(3, view.adapter.getItemCount());

        // Without animation, the start callback with true and the end callback both fire before
        // setExpanded returns.
        view.setExpanded(true, false);
        assertEquals(View.VISIBLE, view.listContainer.getVisibility());
        assertEquals(1f, view.getListAlpha(), 0f);
        assertEquals(Arrays.asList("start true", "end"), heard);
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is as wide as its parent and lists every avatar across it.
        assertEquals(view.getWidth() - AndroidUtilities.dp(56), view.listView.getWidth());
        assertTrue(view.listView.getChildAt(2).getRight() <= view.listView.getWidth());
        View row = view.listView.getChildAt(1);
        // Taps the centre of the second row, which holds dialog 2. A down and an up 50 ms apart at
        // the same point make a click.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Index 2 comes after the two entries logged by the expansion.
        assertEquals("peer 2", heard.get(2));
        view.setHeight(60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AndroidUtilities.dp(60), view.listView.getHeight());
        // The list stays clear of the button after the resize.
        assertEquals(view.getWidth() - AndroidUtilities.dp(56), view.listView.getWidth());
    }

    @Test
    public void membersFilterAndFixedHeight() {
        PeerSelectorView view = open(1);
        // Member 9 has no known user but stays while no member type is set.
        view.setMembers(new ArrayList<>(Arrays.asList(1L, 2L, 9L)));
        assertEquals(Arrays.asList(1L, 2L, 9L), view.filteredMembers);
        view.setMemberType(1);
        // Type 1 keeps only the bot user 1, and type 7 keeps none of the three.
        assertEquals(Arrays.asList(1L), view.filteredMembers);
        view.setMemberType(7);
        assertEquals(0, view.filteredMembers.size());

        PeerSelectorView narrow = open(2);
        narrow.setHeight(100);
        // With type 2, setHeight also sets the width, here 54 for a height of 100.
        assertEquals(54, narrow.width);
    }
}
