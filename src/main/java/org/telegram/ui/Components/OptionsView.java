/*
 * A view of options, in the part its action menu calls: the option chosen last.
 */
package org.telegram.ui.Components;

public class OptionsView {
    public int selectedOption;

    public static void onOptionSelected(OptionsView view, int option) {
        view.selectedOption = option;
    }
}
