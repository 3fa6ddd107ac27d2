/*
 * Checks ArabicTextFormatter.applyStyleFromSettings, whose rewrite depends on the
 * "message_beautifier2" level stored in the "telegraph" file. Letter-rewriting levels return a new
 * string, and level 1 returns a bold-spanned copy that keeps existing link spans. Level 0, empty
 * text and text carrying a link span come back as the very same object.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.StyleFlags;
import org.telegram.ui.Components.StyleSpan;
import org.telegram.ui.Components.URLSpanReplacement;

@RunWith(RobolectricTestRunner.class)
public class ArabicTextFormatterTest {

    /**
     * Writes the level straight into the file and then reloads the "chat" group, because the
     * formatter reads the loaded field, not the file.
     */
    private static void level(int level) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE)
                .edit().putInt("message_beautifier2", level).commit();
        AppPreferences.loadSettings("chat", false);
    }

    @Test
    public void storedLevelRewritesTheText() {
        level(6);
        // Levels 6 and 7 each turn the input into the fixed literal asserted, and the results are
        // compared as text.
        CharSequence styled = ArabicTextFormatter.applyStyleFromSettings("\u0633\u0644\u0627\u0645 \u062f\u0646\u06cc\u0627", false);
        assertEquals("\u0633\u0640\u0640\u0644\u0640\u0640\u0627\u0645 \u062f\u0646\u0640\u0640\u06cc\u0640\u0640\u0627", styled);

        level(7);
        assertEquals("\u06aa\u0640\u0640\u06d2", ArabicTextFormatter.applyStyleFromSettings("\u06a9\u06cc", false).toString());

        level(1);
        SpannableString linked = new SpannableString("see here");
        linked.setSpan(new URLSpanReplacement("https://a.com", null), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span covers the whole text, 0 to 8, while the link keeps its own range starting
        // at 4.
        Spanned bold = (Spanned) ArabicTextFormatter.applyStyleFromSettings(linked, false);
        assertEquals("see here", bold.toString());
        StyleSpan[] styles = bold.getSpans(0, bold.length(), StyleSpan.class);
        assertEquals(1, styles.length);
        assertEquals(StyleFlags.FLAG_STYLE_BOLD, styles[0].style.flags);
        assertEquals(0, bold.getSpanStart(styles[0]));
        assertEquals(8, bold.getSpanEnd(styles[0]));
        URLSpanReplacement[] links = bold.getSpans(0, bold.length(), URLSpanReplacement.class);
        assertEquals(1, links.length);
        assertEquals("https://a.com", links[0].getURL());
        assertEquals(4, bold.getSpanStart(links[0]));
    }

    @Test
    public void emptyTextLevelZeroAndForeignSpansAreLeftAlone() {
        level(0);
        String text = "\u0633\u0644\u0627\u0645";
        assertSame(text, ArabicTextFormatter.applyStyleFromSettings(text, false));
        level(6);
        assertSame("", ArabicTextFormatter.applyStyleFromSettings("", false));
        SpannableString linked = new SpannableString(text);
        linked.setSpan(new URLSpanReplacement("https://a.com", null), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Any link span makes the formatter return its input untouched, even at level 6.
        assertSame(linked, ArabicTextFormatter.applyStyleFromSettings(linked, false));
        SpannableString decorated = new SpannableString(text);
        decorated.setSpan(new DecorationSpan(), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A DecorationSpan does not block the rewrite, but the result comes back as a plain
        // String, so such spans are lost.
        assertTrue(ArabicTextFormatter.applyStyleFromSettings(decorated, false) instanceof String);
    }
}
