/*
 * A sheet of options, in the part its dialog button calls: the chosen option is applied once
 * confirmed.
 */
package org.telegram.ui.Components;

public class OptionsSheet {
    public Runnable onConfirm;

    public static void onOptionConfirmed(OptionsSheet sheet) {
        if (sheet.onConfirm != null) {
            sheet.onConfirm.run();
        }
    }
}
