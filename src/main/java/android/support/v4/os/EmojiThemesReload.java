/*
 * The app's own holder of the emoji-theme reload, which its shrinker filed under a support-library
 * name: controller is the MediaDataController whose default emoji themes the reload replaces.
 */
package android.support.v4.os;

import org.telegram.messenger.MediaDataController;

public final class EmojiThemesReload {
    public final MediaDataController controller;

    public EmojiThemesReload(MediaDataController controller) {
        this.controller = controller;
    }
}
