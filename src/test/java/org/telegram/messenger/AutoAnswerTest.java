package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoAnswerTest {

    private static SharedPreferences prefs() {
        return AndroidUtilities.getAccountPreferences(0, "telegraph_user");
    }

    @Test
    public void settingsAreLoadedOnFirstUseAndClearedPerSection() {
        prefs().edit().putBoolean("auto_answer_enable", true).putString("theme", "Night").commit();
        AutoAnswerSettings.removeInstance(0);
        AutoAnswerSettings settings = AutoAnswerSettings.getInstance(0);
        assertSame(settings, AutoAnswerSettings.getInstance(0));
        assertTrue(settings.autoAnswerEnabled);
        assertEquals("Night", settings.themeName);

        settings.putStringSetting("auto_answer_text", "Busy");
        settings.clearAutoAnswer("general", false);
        assertTrue(prefs().contains("auto_answer_text"));
        settings.clearAutoAnswer("AUTO_ANSWER", false);
        assertFalse(prefs().contains("auto_answer_text"));
        assertTrue(settings.autoAnswerEnabled);
        settings.loadSettings("auto_answer", false);
        assertFalse(settings.autoAnswerEnabled);
        assertEquals("Night", settings.themeName);

        settings.setAutoAnswerEnabled(true);
        settings.removeSetting("theme");
        settings.loadSettings(null, true);
        assertTrue(settings.autoAnswerEnabled);
        assertNull(settings.themeName);
    }
}
