/*
 * A grid button that shows a string resource: its action type, the text's resource id and its
 * flags.
 */
package org.telegram.messenger;

public final class TextGridButton extends GridButton {
    public final int type;
    public final int textRes;
    public final int flags;

    public TextGridButton(int type, int textRes, int flags) {
        this.type = type;
        this.textRes = textRes;
        this.flags = flags;
    }
}
