/*
 * Receives the users picked in a recorder sheet.
 */
package org.telegram.ui.Components;

public interface SelectionCallback {
}
