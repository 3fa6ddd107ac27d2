/*
 * Exercises AppPreferences, a set of static fields filled from SharedPreferences one group at a
 * time. A save writes the file, but a field changes only after loadSettings reloads its group.
 * resetCategory clears a group's keys, and for some groups keys in other files, ahead of the next
 * load. Group names match regardless of case, and unknown or null names change nothing.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * Opens a named preferences file from the application context, so the tests can inspect files
     * that AppPreferences does not own.
     */
    private static SharedPreferences prefs(String name) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void startLoadsDefaultsThenSaveAndResetTakeEffectOnReload() {
        // The Application has loaded every group from the empty "telegraph" file.
        assertEquals(24, AppPreferences.tabsMargin);
        assertEquals(36, AppPreferences.tabsHeight);
        assertEquals(-1, AppPreferences.tabsDefault);
        assertEquals(Collections.singletonList(""), AppPreferences.tabsSortUnread);
        assertEquals("Telegram", AppPreferences.telegramDir);
        assertTrue(AppPreferences.tabsShow);

        // Saving alone does not move the fields; the reload of "main_page" below is what makes
        // false and 30 visible.
        AppPreferences.saveBoolean("tabs_show", false);
        AppPreferences.saveInt(30, "tabs_margin");
        AppPreferences.loadSettings("main_page", false);
        assertFalse(AppPreferences.tabsShow);
        assertEquals(30, AppPreferences.tabsMargin);

        AppPreferences.resetCategory("main_page", false);
        // The upper-case name reaches the same group, so the defaults true and 24 come back.
        AppPreferences.loadSettings("MAIN_PAGE", false);
        assertTrue(AppPreferences.tabsShow);
        assertEquals(24, AppPreferences.tabsMargin);
    }

    @Test
    public void resetTouchesOnlyItsGroupAndUnknownGroupsNothing() {
        AppPreferences.saveInt(2, "boost_download_speed");
        AppPreferences.saveBoolean("boost_upload_speed", true);
        AppPreferences.saveBoolean("tabs_show", false);
        AppPreferences.saveString("telegram_dir", "Other");

        // Neither an unknown name nor null resets anything, so the reloads that follow keep the
        // saved 2 and "Other".
        AppPreferences.resetCategory("no_such_group", false);
        AppPreferences.resetCategory(null, false);
        AppPreferences.loadSettings("no_such_group", false);
        // Null with true reloads every group, which is how the reset of "general" below becomes
        // visible.
        AppPreferences.loadSettings(null, true);
        assertEquals(2, AppPreferences.boostDownloadSpeed);
        assertEquals("Other", AppPreferences.telegramDir);

        // Only the boost keys belong to "general", so the tab and directory values saved above
        // survive.
        AppPreferences.resetCategory("general", false);
        AppPreferences.loadSettings(null, true);
        assertEquals(0, AppPreferences.boostDownloadSpeed);
        assertFalse(AppPreferences.boostUploadSpeed);
        assertFalse(AppPreferences.tabsShow);
        assertEquals("Other", AppPreferences.telegramDir);

        // Removing one key lets the "storage" reload fall back to the default directory.
        AppPreferences.removeSetting("telegram_dir");
        AppPreferences.loadSettings("storage", false);
        assertEquals("Telegram", AppPreferences.telegramDir);
    }

    @Test
    public void chatAndAdBlockerResetsClearTheirOtherFiles() {
        prefs("userconfing").edit().putBoolean("useSystemEmoji", true).putBoolean("allowBigEmoji", true).putInt("other", 1).commit();
        prefs("ad_blocker").edit().putString("blocked", "x").commit();
        ChatPreferences.useSystemEmoji = true;
        ChatPreferences.allowBigEmoji = true;

        // Resetting "Chat" removes only the two emoji keys from "userconfing" and leaves its other
        // key and the ad blocker file alone. It also clears the ChatPreferences fields at once,
        // without a reload.
        AppPreferences.resetCategory("Chat", false);
        assertFalse(prefs("userconfing").contains("useSystemEmoji"));
        assertFalse(prefs("userconfing").contains("allowBigEmoji"));
        assertEquals(1, prefs("userconfing").getInt("other", 0));
        assertFalse(ChatPreferences.useSystemEmoji);
        assertFalse(ChatPreferences.allowBigEmoji);
        assertTrue(prefs("ad_blocker").contains("blocked"));

        AppPreferences.resetCategory("anti_advertise", false);
        assertTrue(prefs("ad_blocker").getAll().isEmpty());
    }

    @Test
    public void lockSaltIsTrimmedAndDecodedAndBlankGivesNoBytes() {
        // The stored salt is trimmed before Base64 decoding, so the padded text gives the three
        // bytes asserted; a blank value gives an empty array instead of failing.
        AppPreferences.saveString("lock_chats_key_salt", " AQID\n");
        AppPreferences.loadSettings("lock_chats", false);
        assertEquals("AQID", AppPreferences.lockChatsKeySalt);
        assertArrayEquals(new byte[]{1, 2, 3}, AppPreferences.lockChatsKeySaltBytes);

        AppPreferences.saveString("lock_chats_key_salt", "   ");
        AppPreferences.loadSettings("lock_chats", false);
        assertArrayEquals(new byte[0], AppPreferences.lockChatsKeySaltBytes);
    }
}
