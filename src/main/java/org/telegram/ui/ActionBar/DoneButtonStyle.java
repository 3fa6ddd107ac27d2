/*
 * Looks of the action bar's done button: on a glass circle, or plain text.
 */
package org.telegram.ui.ActionBar;

public enum DoneButtonStyle {
    GLASS,
    TEXT
}
