/*
 * Loaders of the default emoji themes. EmojiThemesHolder ties a loaded list to the
 * MediaDataController whose defaultEmojiThemes it replaces.
 */
package org.telegram.messenger;

public class EmojiThemeLoaders {

    public static class EmojiThemesHolder {
        public final MediaDataController controller;

        public EmojiThemesHolder(MediaDataController controller) {
            this.controller = controller;
        }
    }
}
