/*
 * A short hint shown at the bottom of a sheet; a dismissible one goes away on a swipe.
 */
package org.telegram.ui.Components;

public class HintBulletin {

    public boolean dismissible;
    public boolean shown;

    public void show() {
        shown = true;
    }
}
