/*
 * Covers AutoAnswerSettings, a per-account instance loaded from that account's "telegraph_user"
 * preferences. It also covers AutoAnswerController, which builds the answer text and its
 * formatting from those preferences. Clearing a section deletes stored keys but leaves the fields
 * as they are until loadSettings reloads them. Entities are stored as a hex string of a serialized
 * TL entity vector.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class AutoAnswerTest {

    private static SharedPreferences prefs() {
        return AndroidUtilities.getAccountPreferences(0, "telegraph_user");
    }

    @Test
    public void settingsAreLoadedOnFirstUseAndClearedPerSection() {
        prefs().edit().putBoolean("auto_answer_enable", true).putString("theme", "Night").commit();
        // Dropping the cached instance makes the next getInstance load the values just committed;
        // later calls return that same object.
        AutoAnswerSettings.removeInstance(0);
        AutoAnswerSettings settings = AutoAnswerSettings.getInstance(0);
        assertSame(settings, AutoAnswerSettings.getInstance(0));
        assertTrue(settings.autoAnswerEnabled);
        assertEquals("Night", settings.themeName);

        settings.putStringSetting("auto_answer_text", "Busy");
        // "general" does not own the answer text, so it survives; the section name matches
        // regardless of case, as the upper-case call shows.
        settings.clearAutoAnswer("general", false);
        assertTrue(prefs().contains("auto_answer_text"));
        settings.clearAutoAnswer("AUTO_ANSWER", false);
        assertFalse(prefs().contains("auto_answer_text"));
        // The field still holds true because clearing removes only stored keys; the reload below
        // brings back the default false, while the theme, outside that section, is untouched.
        assertTrue(settings.autoAnswerEnabled);
        settings.loadSettings("auto_answer", false);
        assertFalse(settings.autoAnswerEnabled);
        assertEquals("Night", settings.themeName);

        settings.setAutoAnswerEnabled(true);
        settings.removeSetting("theme");
        // Null with true reloads everything: the saved enabled flag returns, and the removed theme
        // has no default, so it reads null.
        settings.loadSettings(null, true);
        assertTrue(settings.autoAnswerEnabled);
        assertNull(settings.themeName);
    }

    /**
     * Serializes the entities as a TL vector and hex-encodes the bytes, the form that is read back
     * from "auto_answer_entities".
     */
    private static String entitiesHex(TLRPC.MessageEntity... list) {
        TLRPC.TL_graph_messageEntities entities = new TLRPC.TL_graph_messageEntities();
        for (TLRPC.MessageEntity entity : list) {
            entities.entities.add(entity);
        }
        SerializedData data = new SerializedData(entities.getObjectSize());
        entities.serializeToStream(data);
        return Utilities.bytesToHex(data.toByteArray());
    }

    @Test
    public void answerTextCarriesItsStoredFormatting() {
        TLRPC.TL_messageEntityBold bold = new TLRPC.TL_messageEntityBold();
        bold.length = 4;
        TLRPC.TL_messageEntityTextUrl link = new TLRPC.TL_messageEntityTextUrl();
        link.offset = 5;
        link.length = 10;
        link.url = "https://example.org/";
        AutoAnswerSettings settings = AutoAnswerSettings.getInstance(0);
        settings.setAutoAnswerEnabled(true);
        settings.putStringSetting("auto_answer_text", "Busy, later");
        settings.putStringSetting("auto_answer_entities", entitiesHex(bold, link));

        SpannableStringBuilder text = AutoAnswerController.getInstance(0).getAutoAnswerText();
        assertEquals("Busy, later", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // Bold covers 0 to 4. The link has offset 5 and length 10, but it ends at 11, the text
        // length, and not at 15.
        assertEquals(4, text.getSpanEnd(spans[0]));
        android.text.style.URLSpan url = text.getSpans(0, text.length(), android.text.style.URLSpan.class)[0];
        assertEquals("https://example.org/", url.getURL());
        assertEquals(11, text.getSpanEnd(url));
    }

    @Test
    public void missingOrBadEntitiesGiveNoneAndMissingTextTheDefault() {
        AutoAnswerController controller = AutoAnswerController.getInstance(0);
        // With nothing stored, the entity list is empty and the text is the AutoAnswerMessage
        // resource string.
        assertTrue(controller.getAutoAnswerEntities().isEmpty());
        assertEquals(ApplicationContextHolder.applicationContext.getString(R.string.AutoAnswerMessage), controller.getAutoAnswerText().toString());

        // Neither malformed value raises an exception; each gives an empty entity list.
        prefs().edit().putString("auto_answer_entities", "zz12").commit();
        assertTrue(controller.getAutoAnswerEntities().isEmpty());
        prefs().edit().putString("auto_answer_entities", "00000000").commit();
        assertTrue(controller.getAutoAnswerEntities().isEmpty());
        // A stored empty text comes back empty and is not replaced by the default.
        prefs().edit().putString("auto_answer_text", "").commit();
        assertEquals("", controller.getAutoAnswerText().toString());
    }
}
