/*
 * Emoji drawing. There is no emoji image set in this build, so preloadEmoji, which would load the
 * pictures of an emoji ahead of drawing, has nothing to load.
 */
package org.telegram.messenger;

public class Emoji {

    public static void preloadEmoji(CharSequence code) {
    }
}
