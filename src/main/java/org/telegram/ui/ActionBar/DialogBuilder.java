/*
 * Builds the dialog shown while a premium gift-code request runs.
 */
package org.telegram.ui.ActionBar;

public class DialogBuilder {
}
