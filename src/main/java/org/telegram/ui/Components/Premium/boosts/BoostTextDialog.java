/*
 * The boost dialog's text: a text set before the dialog was ready waits in pendingText, and
 * applyText puts it in place.
 */
package org.telegram.ui.Components.Premium.boosts;

public class BoostTextDialog {
    public String pendingText;
    public CharSequence text;

    public static void applyText(BoostTextDialog dialog, String text) {
        dialog.text = text;
        dialog.pendingText = null;
    }
}
