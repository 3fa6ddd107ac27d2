/*
 * A sheet that asks to confirm one action, in the part its dialog button calls: the action runs
 * once confirmed.
 */
package org.telegram.ui.Components;

public class ConfirmActionSheet {
    public Runnable action;

    public void onConfirmed() {
        if (action != null) {
            action.run();
        }
    }
}
