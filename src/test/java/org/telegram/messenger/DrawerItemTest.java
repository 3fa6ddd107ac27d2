/*
 * Tests how drawer items resolve their icon and title from their type and key, both for the stored
 * quick links and for items built directly. A known key yields its own drawable and string
 * resource, even over a given title. An unknown type, or a missing key, falls back to a
 * transparent icon and an empty title.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DrawerItemTest {

    @Test
    public void storedLinksShowTheirIconsAndTitles() {
        HashMap<String, DrawerItem> byKey = new HashMap<>();
        // Each loaded link is indexed by its key; if two shared a key, the later one would replace
        // the earlier in the map.
        for (Object link : QuickLinkStore.loadLinks(false)) {
            byKey.put(((DrawerItem) link).key, (DrawerItem) link);
        }
        Context context = ApplicationContextHolder.applicationContext;
        DrawerItem channel = byKey.get("examplenews");
        assertEquals(R.mipmap.graph_logo, channel.getIconRes());
        assertEquals("Graph Messenger", channel.getTitle());
        assertEquals(R.drawable.menu_telegraph_comment, byKey.get("comment").getIconRes());
        assertEquals(context.getString(R.string.LeaveAComment), byKey.get("comment").getTitle());
        assertEquals(R.drawable.msg_download_manager, byKey.get("download_manager").getIconRes());
        assertEquals(context.getString(R.string.DownloadManager), byKey.get("download_manager").getTitle());

        // An item of type 3 with key "ai_bot" resolves its icon and title from the key alone, with
        // an empty stored title.
        DrawerItem aiBot = new DrawerItem(0, "", 0, 3, false, "ai_bot", null);
        assertEquals(R.drawable.msg_ai_tools, aiBot.getIconRes());
        assertEquals(context.getString(R.string.AIChatBot), aiBot.getTitle());
        // The stored title "X" is ignored: the "comment" key still yields the LeaveAComment
        // string.
        DrawerItem titled = new DrawerItem(0, "X", 0, 2, false, "comment", null);
        assertEquals(context.getString(R.string.LeaveAComment), titled.getTitle());
    }

    @Test
    public void unknownTypeOrKeyFallsBack() {
        // Type 9 is not recognised, so even the stored title "T" gives way to an empty title.
        DrawerItem unknown = new DrawerItem(0, "T", 0, 9, false, null, null);
        assertEquals(R.drawable.transparent, unknown.getIconRes());
        assertEquals("", unknown.getTitle());
        DrawerItem noKey = new DrawerItem(0, null, 0, 3, false, null, null);
        assertEquals(R.drawable.transparent, noKey.getIconRes());
        assertEquals("", noKey.getTitle());
    }
}
