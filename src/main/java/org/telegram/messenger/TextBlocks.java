/*
 * Text checks of rich text blocks.
 */
package org.telegram.messenger;

public class TextBlocks {

    public static class Counter {
        /** The number of emoji when the text holds only emoji (and spaces), else 0. */
        public static int count(CharSequence text) {
            if (text == null) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < text.length(); ) {
                int codepoint = Character.codePointAt(text, i);
                i += Character.charCount(codepoint);
                if (Character.isWhitespace(codepoint) || codepoint == 0xfe0f || codepoint == 0x200d) {
                    continue;
                }
                if (codepoint >= 0x1f000 || codepoint >= 0x2600 && codepoint <= 0x27bf) {
                    count++;
                } else {
                    return 0;
                }
            }
            return count;
        }
    }
}
