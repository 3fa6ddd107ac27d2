/*
 * Opens an app or bot row of the app search.
 */
package org.telegram.ui.Components;

public interface AppSearchClickHandler {

    void onClick(ListItem item);
}
