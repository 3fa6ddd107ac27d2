/*
 * Covers ViewUpdateTask's two constructors. The one taking an account, a key and a flag posts
 * notification 170 on that account's NotificationCenter with the key and flag as arguments. The
 * one taking a key, a slot and a flag acts on the widget registered under that key in
 * TweakWidgetRegistry: it sets its host's slot and, for a hidden widget, adds it to the visible
 * list after the others.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.utils.twidget.TweakWidget;
import org.telegram.utils.twidget.TweakWidgetRegistry;
import org.telegram.utils.twidget.WidgetHost;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewUpdateTaskTest {

    @Test
    public void modeZeroPostsTheKeyAndFlagOnTheAccountsCenter() {
        ArrayList<Object[]> seen = new ArrayList<>();
        // The lambda records each argument array it receives for id 170 on account 1 only.
        NotificationCenter.getInstance(1).addObserver((id, account, args) -> seen.add(args), 170);
        new ViewUpdateTask(1, "chat_5", true).run();
        // The check runs right after run() with no looper idling, so the post must reach observers
        // synchronously.
        assertEquals(1, seen.size());
        assertArrayEquals(new Object[]{"chat_5", true}, seen.get(0));
    }

    @Test
    public void modeOneMovesAHiddenWidgetToTheEndAndShowsItInItsSlot() {
        TweakWidget first = widget("a", true, 0);
        TweakWidget moved = widget("b", false, 0);
        // update() is called after both widgets are registered; at this point only "a" is marked
        // visible.
        TweakWidgetRegistry.update();
        new ViewUpdateTask("b", 2, true).run();
        // "b" was hidden, and after the task it follows "a" in the visible list.
        assertEquals(List.of(first, moved), TweakWidgetRegistry.visibleWidgets);
        assertEquals(2, moved.host.slot);
        new ViewUpdateTask("a", 4, false).run();
        assertEquals(4, first.host.slot);
        // Giving "a" a new slot with flag false leaves the registration order unchanged.
        assertEquals(List.of(first, moved), TweakWidgetRegistry.orderedWidgets);
    }

    /**
     * Registers the widget both in the key map and in the ordered list; these registry fields are
     * static, so the entries stay after the test.
     */
    private static TweakWidget widget(String key, boolean visible, int slot) {
        TweakWidget widget = new TweakWidget();
        widget.host = new WidgetHost(null);
        widget.visible = visible;
        widget.slot = slot;
        TweakWidgetRegistry.widgets.put(key, widget);
        TweakWidgetRegistry.orderedWidgets.add(widget);
        return widget;
    }
}
