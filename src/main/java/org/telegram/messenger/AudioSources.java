/*
 * Holds AudioSourceBase, the built grid of buttons that ButtonGridBuilder makes and copies from:
 * the rows of buttons, a bit mask marking some rows (bit i for row i), and the grid's type.
 */
package org.telegram.messenger;

public final class AudioSources {

    public static class AudioSourceBase implements GridSource {
        public final GridButton[][] buttons;
        public final int flags;
        public final int type;

        public AudioSourceBase(GridButton[][] buttons, int flags, int type) {
            this.buttons = buttons;
            this.flags = flags;
            this.type = type;
        }
    }
}
