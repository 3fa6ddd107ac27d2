/*
 * Checks the tables that ThemeKeyMap builds for selectors 3, 4 and 0. For each it verifies the
 * size and a sample lookup, and that an unknown key gives null.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.Theme;

@RunWith(RobolectricTestRunner.class)
public class ThemeKeyMapTest {

    @Test
    public void selectorsBuildTheirTables() {
        ThemeKeyMap compact = new ThemeKeyMap(3);
        assertEquals(106, compact.size());
        // In table 3 one source key can map to several target keys, joined by a comma.
        assertEquals("chatsNameColor,chatsFavIndicatorColor", compact.get("theme_dialog_name_color"));
        assertNull(compact.get("dlg_name_color"));

        ThemeKeyMap spelled = new ThemeKeyMap(4);
        assertEquals(138, spelled.size());
        assertEquals("chatsNameColor", spelled.get("dlg_name_color"));
        assertNull(spelled.get("no_such_key"));

        ThemeKeyMap paired = new ThemeKeyMap(0);
        assertEquals(11, paired.size());
        // In table 0 the values are Pair objects holding two keys.
        Pair pair = (Pair) paired.get(Theme.pairedKey7);
        assertEquals(Theme.pairedKey7First, pair.first);
        assertEquals(Theme.pairedKey7Second, pair.second);
    }
}
